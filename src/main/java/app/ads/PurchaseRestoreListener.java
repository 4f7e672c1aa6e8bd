/*
 * Processes the purchase list delivered to b. Each purchase whose purchaseState is not 4 gets an
 * acknowledgement sent through the owner's billing client, with its outcome reported to a new
 * AcknowledgeListener. If at least one such purchase exists, PREMIUM_VERSION is set and the app
 * restarts at SplashScreen, finishing the current activity. The acknowledgements are only started;
 * the flag and the restart do not wait for their results.
 */
package app.ads;

import a6.f0_2;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.prefs.Prefs;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.b_2;
import com.zalsavel.findphonebywhistle.screens.SplashScreen;
import com.google.android.gms.internal.ads.d30;

import java.util.List;

import p3.y_2;

public final class PurchaseRestoreListener implements p3.f_2 {

    public final BillingManager owner;

    public PurchaseRestoreListener(BillingManager owner) {
        this.owner = owner;
    }

    @Override
    public final void b(a_2 result, List purchases) {

        int res = (result.a);
        // Any other response code, or an empty list, leaves the stored flag and the current screen
        // unchanged.
        if (res == 0 && purchases.size() > 0) {
            boolean purchased = false;
            for (Object purchaseObject : purchases) {
                Purchase purchaseEntry = (Purchase) purchaseObject;
                if (purchaseEntry.c.optInt("purchaseState", 1) == 4) {
                    continue;
                }
                purchased = true;
                // The token is read from "token", with "purchaseToken" as the fallback when that
                // key is absent.
                String token = purchaseEntry.c.optString("token", (purchaseEntry.c.optString("purchaseToken")));
                if (token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }


                d30 acknowledgePurchaseParams =

                        new d30();
                acknowledgePurchaseParams.r = token;
                AcknowledgeListener acknowledgePurchaseResponseListener1 = new AcknowledgeListener();
                p3.b_2 billingClient = this.owner.billingClient;
                d30 acknowledgePurchaseParams1 = acknowledgePurchaseParams;
                final AcknowledgeListener acknowledgePurchaseResponseListener = acknowledgePurchaseResponseListener1;

                // The checks run in order: P() readiness, a non-empty token, then the C flag. The
                // first one that fails logs its event and hands its b_2 result straight to the
                // listener without calling W.
                if (!billingClient.P()) {
                    billingClient.w.e(f0_2.H(2, 3, b_2.l));
                    acknowledgePurchaseResponseListener1.a(b_2.l);
                } else if (TextUtils.isEmpty(acknowledgePurchaseParams1.r)) {
                    com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Please provide a valid purchase token.");
                    billingClient.w.e(f0_2.H(26, 3, b_2.i));
                    acknowledgePurchaseResponseListener1.a(b_2.i);
                } else if (!billingClient.C) {
                    billingClient.w.e(f0_2.H(27, 3, b_2.b));
                    acknowledgePurchaseResponseListener1.a(b_2.b);
                } else if (billingClient.W(new p3.k_2(billingClient, acknowledgePurchaseParams1, acknowledgePurchaseResponseListener1), 30000L, new y_2(billingClient, acknowledgePurchaseResponseListener), billingClient.S()) ==
                        null) {
                    // As in ProductQueryTask, a null return from W is treated as failure: the U()
                    // result is logged with code 25 and sent to the listener.
                    final a_2 connectionResult = billingClient.U();
                    billingClient.w.e(f0_2.H(25, 3, connectionResult));
                    acknowledgePurchaseResponseListener.a(connectionResult);
                }
            }
            // purchased stays false when every purchase has state 4, so nothing is granted and no
            // restart happens.
            if (!purchased) {
                return;
            }
            // Runs once per call after the loop, however many purchases qualified, so the flag is
            // already stored before SplashScreen starts.
            Prefs.getInstance().putFlag("PREMIUM_VERSION", true);
            Log.i("TAG", "Going to splash");
            Intent main = new Intent(owner.activity, SplashScreen.class);
            owner.activity.startActivity(main);
            owner.activity.finish();
        }
    }

}
