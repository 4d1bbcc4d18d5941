// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): callback for full-screen ad loads.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
