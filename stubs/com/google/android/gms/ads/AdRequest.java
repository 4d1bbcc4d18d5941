// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): an ad request, built with AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
