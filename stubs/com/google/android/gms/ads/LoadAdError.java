// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): the error every ad load ends with.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
