// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): an ad size; only the 50 dp high banner.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    static final AdSize BANNER = new AdSize();

    private AdSize() {
    }

    public int getHeightInPixels(Context context) {
        return Math.round(50 * context.getResources().getDisplayMetrics().density);
    }
}
