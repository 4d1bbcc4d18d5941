// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): SDK entry point; nothing to set up since no ad is ever served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
