// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): a loaded native ad (never produced by this stand-in).
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
