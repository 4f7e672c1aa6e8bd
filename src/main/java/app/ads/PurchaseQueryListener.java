/*
 * Handles the purchase query started by ProductQueryTask. With response code 0 and a non-empty
 * list, every purchase whose purchaseState is not 4 sets the PREMIUM_VERSION flag. Any other
 * outcome reconnects the billing client through R; once the connection is up, SKU details are
 * requested for the task's productId, and SkuDetailsListener stores them on the BillingManager.
 */
package app.ads;

import android.util.Log;

import app.prefs.Prefs;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseQueryListener implements p3.e {

    public final ProductQueryTask owner;

    public PurchaseQueryListener(ProductQueryTask owner) {
        this.owner = owner;
    }

    @Override
    public final void a(com.android.billingclient.api.a_2 result, List purchases) {
        int res = (result.a);
        // An empty list is handled like an error and leads to the SKU lookup, so a user with no
        // purchases still gets product details loaded.
        if (res == 0 && purchases.size() > 0) {
            for (Object purchaseObject : purchases) {
                Purchase purchaseEntry = (Purchase) purchaseObject;
                int purchaseState;
                // A missing purchaseState defaults to 1, and only 4 is excluded, so states such as
                // 0 or 2 also set the premium flag.
                if (purchaseEntry.c.optInt("purchaseState", 1) == 4) {
                    purchaseState = 4;
                } else {
                    purchaseState = 1;
                }
                if (purchaseState == 1) {
                    Prefs.getInstance().putFlag("PREMIUM_VERSION", true);
                    Log.d("tag", "premium");
                }
            }
        } else {
            owner.owner.billingClient.R(new SetupListener() {

                @Override
                public void a() {
                    ArrayList skuList = new ArrayList<>();
                    skuList.add(owner.productId);
                    p3.g_2.a_2 params = new p3.g_2.a_2();
                    ArrayList<String> mSkuList = new ArrayList<>(skuList);
                    params.b = mSkuList;
                    String mSkuType = "inapp";
                    params.a = mSkuType;
                    // Passing this SetupListener lets SkuDetailsListener reach the BillingManager
                    // through listener.owner.owner.
                    owner.owner.billingClient.Q(params.a(), new SkuDetailsListener(this));
                }

                @Override
                public void b() {

                }
            });
        }
    }

    // Billing connection callback that keeps the listener which started the connection.
    abstract class SetupListener implements p3.c_2 {
        final PurchaseQueryListener listener = PurchaseQueryListener.this;
    }
}
