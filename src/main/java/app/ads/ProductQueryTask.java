/*
 * Connection callback that, when a runs, asks the owner's billing client for existing in-app
 * purchases and hands the outcome to a PurchaseQueryListener created for this task. Every failure
 * path logs an event through billingClient.w and gives the listener a result together with i_2.v
 * as the list. This lets the listener handle failures the same way as a real query response.
 */
package app.ads;

import a6.f0_2;

import android.text.TextUtils;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;

import p3.c0_2;

public final class ProductQueryTask implements p3.c_2 {
    public final BillingManager owner;
    public final String productId;

    public ProductQueryTask(BillingManager owner, String productId) {
        this.owner = owner;
        this.productId = productId;
    }

    @Override
    public final void a() {
        p3.b_2 billingClient = this.owner.billingClient;
        // This single listener receives the result from whichever path runs below.
        PurchaseQueryListener listener = new PurchaseQueryListener(this);

        // When P() returns false, the query is not attempted and b_2.l is reported instead.
        if (!billingClient.P()) {
            billingClient.w.e(f0_2.H(2, 9, b_2.l));
            com.google.android.gms.internal.play_billing.c_2 sharedEmpty = com.google.android.gms.internal.play_billing.e.s;
            listener.a(b_2.l, com.google.android.gms.internal.play_billing.i_2.v);
            return;
        }

        final String skuType = "inapp";

        if (TextUtils.isEmpty(skuType)) {
            com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Please provide a valid product type.");
            billingClient.w.e(f0_2.H(50, 9, b_2.g));
            com.google.android.gms.internal.play_billing.c_2 sharedEmpty = com.google.android.gms.internal.play_billing.e.s;
            listener.a(b_2.g, com.google.android.gms.internal.play_billing.i_2.v);
            return;
        }
        // W is given the query, the value 30000 and a c0_2 callback; a null return counts as
        // failure, and the result from U() is logged with code 25 and passed to the listener.
        if (billingClient.W(new p3.m_2(billingClient, listener), 30000L, new c0_2(billingClient, 0, listener),
                billingClient.S()) == null) {
            final a_2 connectionResult = billingClient.U();
            billingClient.w.e(f0_2.H(25, 9, connectionResult));
            com.google.android.gms.internal.play_billing.c_2 sharedEmpty = com.google.android.gms.internal.play_billing.e.s;
            listener.a(connectionResult, com.google.android.gms.internal.play_billing.i_2.v);
        }
    }

    @Override
    public final void b() {

    }
}
