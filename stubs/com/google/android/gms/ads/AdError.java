// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): an ad error (callers never read it).
package com.google.android.gms.ads;

public class AdError {
}
