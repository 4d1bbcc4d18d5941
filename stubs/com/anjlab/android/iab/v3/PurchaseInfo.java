// Stand-in for the anjlab Android In-App Billing v3 library, 2.x API (not served by Maven Central): the data of a
// completed purchase (never produced: purchases never complete).
package com.anjlab.android.iab.v3;

public class PurchaseInfo {
    private PurchaseInfo() {
    }
}
