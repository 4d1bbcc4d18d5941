/*
 * Sets up process-wide state at application start. It stores the app name in Constants,
 * initializes the Mobile Ads SDK, and creates the single AppOpenAdManager, which other code
 * reaches through get(context).getAppOpenAdManager().
 */
package com.lorvelin.grok.chat.utils;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.lorvelin.grok.chat.R;

public class MyApp extends Application {
    private AppOpenAdManager appOpenAdManager;

    public static MyApp get(Context context) {
        // The cast works only while this class is the running Application.
        return (MyApp) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Constants.APP_NAME = getString(R.string.app_name);
        // The SDK is initialized before the manager, because the manager's constructor requests an
        // ad at once.
        MobileAds.initialize(this);
        appOpenAdManager = new AppOpenAdManager(this);
    }

    public AppOpenAdManager getAppOpenAdManager() {
        return appOpenAdManager;
    }
}
