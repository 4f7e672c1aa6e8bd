/*
 * Stores SKU details from a successful query on the BillingManager, reached through SetupListener,
 * PurchaseQueryListener and ProductQueryTask.
 */
package app.ads;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class SkuDetailsListener implements p3.h_2 {

    public final PurchaseQueryListener.SetupListener owner;

    public SkuDetailsListener(PurchaseQueryListener.SetupListener owner) {
        this.owner = owner;
    }

    @Override
    public final void a(com.android.billingclient.api.a_2 result, ArrayList skuDetailsList) {
        if (result.a == 0 && skuDetailsList != null) {
            for (Object detailsObject : skuDetailsList) {
                SkuDetails skuDetails = (SkuDetails) detailsObject;
                // Each entry overwrites the previous one, so only the last item in the list is
                // kept.
                owner.listener.owner.owner.skuDetails = skuDetails;
                String price = skuDetails.b.optString("price");

            }
        }

    }


}
