// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): SDK entry point; initializing does nothing since no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
        // Nothing to set up: this stand-in never serves ads.
    }
}
