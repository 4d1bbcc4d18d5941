// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): callbacks for banner and native ad loads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
