/*
 * Keeps at most one app-open ad loaded and shows it when the app returns to the foreground. The
 * constructor registers for activity lifecycle callbacks and starts the first load. The start and
 * stop callbacks keep a count of started activities, and a start while the count is zero calls
 * showAdIfAvailable. isLoading, isShowing and appOpenAd keep loads and shows from overlapping. A
 * dismissal or a failed show drops the ad and loads the next one, and premium status is read fresh
 * at each load and show.
 */
package com.lorvelin.grok.chat.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lorvelin.grok.chat.R;
import com.lorvelin.grok.chat.database.PrefManager;

/**
 * Loads an app-open ad for users without premium and shows it when the app comes to the
 * foreground, telling the callback that the current screen sets when it is shown and dismissed.
 */
public class AppOpenAdManager implements Application.ActivityLifecycleCallbacks {
    private final Application application;
    private AppOpenAd appOpenAd;
    /**
     * Set by outside code. Only the shown and dismissed events are passed on to it; failed shows
     * are not.
     */
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean isLoading;
    private boolean isShowing;
    /**
     * Activities between onStart and onStop; zero means no screen is visible.
     */
    private int startedActivities;

    public AppOpenAdManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        loadAd();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    private void loadAd() {
        // Skips when a load is running, an ad is already held, or the user is premium. A failed
        // load leaves appOpenAd null, so the next time the app comes forward it tries again.
        if (isLoading || appOpenAd != null || new PrefManager(application).getIsPremium()) {
            return;
        }
        isLoading = true;
        AppOpenAd.load(application, application.getString(R.string.app_open_ad), new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                isLoading = false;
            }
        });
    }

    private void showAdIfAvailable(Activity activity) {
        if (isShowing || new PrefManager(application).getIsPremium()) {
            return;
        }
        // With no ad ready, this return to the foreground shows nothing and only starts a load for
        // the next one.
        if (appOpenAd == null) {
            loadAd();
            return;
        }
        // A new wrapper is set on each show, so the manager updates its own state before passing
        // events on.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowing = true;
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdShowedFullScreenContent();
                }
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // An app-open ad is shown once, so it is dropped before a replacement is loaded.
                appOpenAd = null;
                isShowing = false;
                if (fullScreenContentCallback != null) {
                    fullScreenContentCallback.onAdDismissedFullScreenContent();
                }
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                appOpenAd = null;
                isShowing = false;
                loadAd();
            }
        });
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // The first screen to start after none was visible means the app came to the foreground.
        if (startedActivities++ == 0) {
            // Trace: launch starts A (0 to 1, show). A opens B, which starts (1 to 2) before A
            // stops (2 to 1), so nothing shows. Home stops B (1 to 0). Returning starts B (0 to 1,
            // show).
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Each stop undoes one start, so the count is back at zero only when no activity is
        // started.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
