package com.lorvelin.grok.chat.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorvelin.grok.chat.database.PrefManager;

/**
 * A tab of MainActivity with a banner at its foot, shown as the chat tab shows its own: only to
 * users without premium who allow ads. Subclasses set adLayout and adView when they make their view.
 */
public abstract class BannerTabFragment extends Fragment {
    Activity activity;
    PrefManager prefManager;
    View adLayout;
    AdView adView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        prefManager = new PrefManager(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBannerAd();
        if (adLayout.getVisibility() == View.VISIBLE) {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideBannerAd();
        } else {
            showBannerAd();
        }
    }

    public void showBannerAd() {
        adLayout.setVisibility(!prefManager.getIsPremium() && prefManager.isAdsAllow() ? View.VISIBLE : View.GONE);
    }

    public void hideBannerAd() {
        adLayout.setVisibility(View.GONE);
    }
}
