// Stand-in for the anjlab Android In-App Billing v3 library, 2.x API (not served by Maven Central): the data of a completed purchase.
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
    public final String responseData;
    public final String signature;

    public PurchaseInfo(String responseData, String signature) {
        this.responseData = responseData;
        this.signature = signature;
    }
}
