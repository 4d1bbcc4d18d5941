// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): the error reported when an ad fails to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** The error every load in this stand-in ends with: no ad is available. */
    static LoadAdError noFill() {
        return new LoadAdError(3, "No ad to show (ads stand-in)");
    }
}
