/*
 * Keeps one lazily created, shared billing state. connectBilling stores the activity, builds a
 * billing client with a PurchaseRestoreListener, and hands the client a SkuQueryTask for the given
 * id; that task and PurchaseFlowListener later read and write these public fields.
 */
package app.ads;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;

public final class BillingManager {
    public String sku;
    public SkuDetails skuDetails;
    public Activity activity;
    public p3.b_2 billingClient;
    public BillingManager(){}

    public static BillingManager instance;

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public final void connectBilling(Activity activity, String id) {
        this.activity = activity;
        // With a null activity only the field is set to null; billingClient keeps whatever it held
        // before.
        if (activity != null) {
            PurchaseRestoreListener purchases = new PurchaseRestoreListener(this);
            billingClient = new p3.b_2(activity, purchases);
            billingClient.R(new SkuQueryTask(this, id));
        }
    }

}
