// Stand-in for the anjlab Android In-App Billing v3 library, 2.x API (not served by Maven Central): a billing client
// that connects at once and reports that nothing is owned; purchases never complete.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IBillingHandler eventHandler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        eventHandler = handler;
    }

    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    public void initialize() {
        mainHandler.post(() -> {
            if (eventHandler != null) eventHandler.onBillingInitialized();
        });
    }

    public void loadOwnedPurchasesFromGoogleAsync(IPurchasesResponseListener listener) {
        if (listener != null) mainHandler.post(listener::onPurchasesSuccess);
    }

    public List<String> listOwnedSubscriptions() {
        return new ArrayList<>();
    }

    /**
     * Returns false without opening a purchase flow, so no purchase callback ever follows; the
     * library launches the Play purchase screen.
     */
    public boolean subscribe(Activity activity, String productId) {
        return false;
    }

    public boolean updateSubscription(Activity activity, String oldProductId, String productId) {
        return false;
    }

    public void release() {
        eventHandler = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public interface IPurchasesResponseListener {
        void onPurchasesSuccess();

        void onPurchasesError();
    }
}
