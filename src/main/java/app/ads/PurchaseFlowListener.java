/*
 * Handles a result code and a list of SkuDetails. For each item whose productId matches the task's
 * sku, it builds purchase parameters and launches the purchase screen. Every item is written into
 * the shared BillingManager fields before the match test, so after the loop those fields hold the
 * last item seen. Launching checks the client's connection and feature flags, fills a Bundle of
 * buy-intent extras, waits up to 5 seconds on a future for the service reply, and starts
 * ProxyBillingActivity with the returned PendingIntent. Each failure path that does not throw
 * sends a numeric reason to billingClient.w.e, and all but the first also pass a result to
 * billingClient.T.
 */
package app.ads;

import a6.f0_2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PurchaseFlowListener implements p3.h_2 {

    /**
     * Supplies the requested sku and, through task.manager, the shared client, activity and detail
     * fields.
     */
    public final SkuQueryTask task;

    public PurchaseFlowListener(SkuQueryTask task) {
        this.task = task;
    }


    @Override
    public final void a(com.android.billingclient.api.a_2 result, ArrayList skuDetailsList) {
        // A non-zero code or a null list ends processing with nothing reported; only code 0 goes
        // on.
        if (result.a != 0 || skuDetailsList == null) {
            return;
        }
        for (Object item : skuDetailsList) {
            // The shared manager fields are overwritten for every item, matched or not, so a later
            // non-matching item replaces the details of a matched one.
            task.manager.skuDetails = (SkuDetails) item;
            task.manager.sku = task.manager.skuDetails.b.optString("productId");

            // Items whose productId differs from the requested sku are skipped and the loop moves
            // to the next item.
            if (!task.sku.equals(task.manager.sku)) {
                Log.d("TAG", "Sku is null");
                continue;
            }

            SkuDetails skuDetails = task.manager.skuDetails;
            ArrayList skuList = new ArrayList();
            skuList.add(skuDetails);
            boolean hasDetails = !skuList.isEmpty();
            if (!hasDetails) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            if (!hasDetails) {
                throw null;
            }
            // A null entry is rejected before the checks below call a() on each element.
            if (skuList.contains(null)) {
                throw new IllegalArgumentException("SKU cannot be null.");
            }
            // With several items, all must share one type and one package name unless either side
            // is play_pass_subs; example: inapp with subs throws, while inapp with play_pass_subs
            // passes.
            if (skuList.size() > 1) {
                SkuDetails firstDetails = (SkuDetails) skuList.get(0);
                String firstType = firstDetails.a();
                int size = skuList.size();
                for (int i = 0; i < size; i++) {
                    SkuDetails otherDetails = (SkuDetails) skuList.get(i);
                    if (!firstType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs") && !firstType.equals(otherDetails.a())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
                String packageName = firstDetails.b.optString("packageName");
                int packageCheckSize = skuList.size();
                for (int i = 0; i < packageCheckSize; i++) {
                    SkuDetails otherDetails = (SkuDetails) skuList.get(i);
                    if (!firstType.equals("play_pass_subs") && !otherDetails.a().equals("play_pass_subs") && !packageName.equals(otherDetails.b.optString("packageName"))) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }

            p3.d_2 params = new p3.d_2();
            // params.a is true only when the first item's JSON has a non-empty packageName. That
            // flag counts as an extra parameter below, which requires billingClient.B.
            params.a = hasDetails && !((SkuDetails) skuList.get(0)).b.optString("packageName").isEmpty();
            params.b = null;
            params.c = null;
            boolean hasOldSkuInfo = !TextUtils.isEmpty(null);
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            if (hasOldSkuInfo && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // The update parameters are all null or zero, so the proration, old-token and
            // external-transaction extras below are not written.
            p3.d_2.b_2 updateParams = new p3.d_2.b_2();
            updateParams.a = null;
            updateParams.c = 0;
            updateParams.d = 0;
            updateParams.b = null;
            params.d = updateParams;
            // params.f carries the SkuDetails to buy. params.e takes the list from play_billing's
            // i_2.v, and whether that list is empty decides the ProductDetails check and the API
            // level 17 case below.
            params.f = new ArrayList(skuList);
            params.g = false;
            com.google.android.gms.internal.play_billing.c_2 defaultList = com.google.android.gms.internal.play_billing.e.s;
            params.e = com.google.android.gms.internal.play_billing.i_2.v;
            p3.b_2 billingClient = task.manager.billingClient;
            Activity activity = task.manager.activity;
            // A null activity fails here with NullPointerException before any client state is
            // touched.
            Objects.requireNonNull(activity);
            // Missing state at u or u.b.a reports reason 12 only; unlike the later failures, T is
            // not called.
            if (billingClient.u == null || billingClient.u.b.a == null) {
                billingClient.w.e(f0_2.H(12, 2, com.android.billingclient.api.b_2.s));
                continue;
            }
            // When P() returns false, reason 2 is reported and T receives result l.
            if (!billingClient.P()) {
                billingClient.w.e(f0_2.H(2, 2, com.android.billingclient.api.b_2.l));
                billingClient.T(com.android.billingclient.api.b_2.l);
                continue;
            }
            ArrayList purchaseList = new ArrayList();
            purchaseList.addAll(params.f);
            com.google.android.gms.internal.play_billing.e productList = params.e;
            // Separate iterators are used for hasNext and next, so each of these is element 0, or
            // null when its list is empty.
            SkuDetails firstSku = (SkuDetails) (purchaseList.iterator().hasNext() ? purchaseList.iterator().next() : null);
            p3.d_2.a_2 firstProduct = (p3.d_2.a_2) (productList.iterator().hasNext() ? productList.iterator().next() : null);
            // An empty purchase list always ends in an exception here, so the code after this
            // point always has a firstSku.
            if (firstSku == null) {
                firstProduct.getClass();
                throw null;
            }
            String productId = firstSku.b.optString("productId");
            String skuType = firstSku.a();
            // The feature checks run in order and the first failing one wins. Subscriptions need
            // z, extra parameters need B, several items need G and a non-empty product list needs
            // H; each reports its own reason: 9, 18, 19 or 20.
            if (skuType.equals("subs") && !billingClient.z) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support subscriptions.");
                billingClient.w.e(f0_2.H(9, 2, com.android.billingclient.api.b_2.n));
                billingClient.T(com.android.billingclient.api.b_2.n);
            } else if ((params.b != null || params.c != null || params.d.b != null || params.d.c != 0 || params.d.d != 0 || params.a || params.g) && !billingClient.B) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
                billingClient.w.e(f0_2.H(18, 2, com.android.billingclient.api.b_2.h));
                billingClient.T(com.android.billingclient.api.b_2.h);
            } else if (purchaseList.size() > 1 && !billingClient.G) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
                billingClient.w.e(f0_2.H(19, 2, com.android.billingclient.api.b_2.o));
                billingClient.T(com.android.billingclient.api.b_2.o);
            } else if (!productList.isEmpty() && !billingClient.H) {
                com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                billingClient.w.e(f0_2.H(20, 2, com.android.billingclient.api.b_2.q));
                billingClient.T(com.android.billingclient.api.b_2.q);
            } else {
                // The two request paths differ in failureReason: 78 for the request with an extras
                // bundle, 80 for the plain one.
                Future future;
                // Reason code logged when the billing service returns an error without a bundle
                int failureReason;
                // With B set, the request carries a Bundle of extras and an API level; without it,
                // the request sends only productId and type.
                if (billingClient.B) {
                    final boolean enablePendingPurchases = billingClient.C;
                    final boolean enableAlternativeBilling = billingClient.J;
                    final String libraryVersion = billingClient.s;
                    // Each extra is added only when its value is set or its flag is on;
                    // playBillingLibraryVersion is always added.
                    final Bundle bundle = new Bundle();
                    bundle.putString("playBillingLibraryVersion", libraryVersion);
                    // A non-zero d.d takes precedence over d.c for prorationMode.
                    if (params.d.d != 0) {
                        bundle.putInt("prorationMode", params.d.d);
                    } else if (params.d.c != 0) {
                        bundle.putInt("prorationMode", params.d.c);
                    }
                    if (!TextUtils.isEmpty(params.b)) {
                        bundle.putString("accountId", params.b);
                    }
                    if (!TextUtils.isEmpty(params.c)) {
                        bundle.putString("obfuscatedProfileId", params.c);
                    }
                    if (params.g) {
                        bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putStringArrayList("skusToReplace", new ArrayList<>(Arrays.asList(new String[]{null})));
                    }
                    if (!TextUtils.isEmpty(params.d.a)) {
                        bundle.putString("oldSkuPurchaseToken", params.d.a);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("oldSkuPurchaseId", null);
                    }
                    if (!TextUtils.isEmpty(params.d.b)) {
                        bundle.putString("originalExternalTransactionId", params.d.b);
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("paymentsPurchaseParams", null);
                    }
                    if (enablePendingPurchases) {
                        bundle.putBoolean("enablePendingPurchases", true);
                    }
                    if (enableAlternativeBilling) {
                        bundle.putBoolean("enableAlternativeBilling", true);
                    }
                    // Each SkuDetails adds one entry to each of the four parallel lists, even an
                    // empty one, so positions line up across lists. A list goes into the bundle
                    // only if at least one entry is non-empty, or for offer types non-zero.
                    // skuDetailsTokens collects only non-empty tokens.
                    if (!purchaseList.isEmpty()) {
                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                        ArrayList<String> offerIdTokens = new ArrayList<>();
                        ArrayList<String> offerIds = new ArrayList<>();
                        ArrayList<Integer> offerTypes = new ArrayList<>();
                        ArrayList<String> serializedDocIds = new ArrayList<>();
                        Iterator iterator = purchaseList.iterator();
                        boolean hasOfferIdToken = false;
                        boolean hasOfferId = false;
                        boolean hasOfferType = false;
                        boolean hasSerializedDocId = false;
                        while (iterator.hasNext()) {
                            SkuDetails details = (SkuDetails) iterator.next();
                            if (!details.b.optString("skuDetailsToken").isEmpty()) {
                                skuDetailsTokens.add(details.b.optString("skuDetailsToken"));
                            }
                            // optString gives an empty string for a missing key, so the snake_case
                            // offer_id_token key is used when the camelCase key is absent or
                            // empty.
                            String offerIdToken = details.b.optString("offerIdToken");
                            if (offerIdToken.isEmpty()) {
                                offerIdToken = details.b.optString("offer_id_token");
                            }
                            String offerId = details.b.optString("offer_id");
                            int offerType = details.b.optInt("offer_type");
                            String serializedDocId = details.b.optString("serializedDocid");
                            offerIdTokens.add(offerIdToken);
                            hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                            offerIds.add(offerId);
                            hasOfferId |= !TextUtils.isEmpty(offerId);
                            offerTypes.add(Integer.valueOf(offerType));
                            hasOfferType |= offerType != 0;
                            hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                            serializedDocIds.add(serializedDocId);
                        }
                        if (!skuDetailsTokens.isEmpty()) {
                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                        }
                        if (hasOfferIdToken) {
                            bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                        }
                        if (hasOfferId) {
                            bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                        }
                        if (hasOfferType) {
                            bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                        }
                        if (hasSerializedDocId) {
                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                        }
                        // Items after the first go into additionalSkus and additionalSkuTypes;
                        // example: three items give two-entry lists holding the ids and types of
                        // items 1 and 2.
                        if (purchaseList.size() > 1) {
                            ArrayList<String> additionalSkus = new ArrayList<>(purchaseList.size() - 1);
                            ArrayList<String> additionalSkuTypes = new ArrayList<>(purchaseList.size() - 1);
                            for (int index = 1; index < purchaseList.size(); index++) {
                                additionalSkus.add(((SkuDetails) purchaseList.get(index)).b.optString("productId"));
                                additionalSkuTypes.add(((SkuDetails) purchaseList.get(index)).a());
                            }
                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                    } else {
                        ArrayList<String> additionalSkus = new ArrayList<>(productList.size() - 1);
                        ArrayList<String> additionalSkuTypes = new ArrayList<>(productList.size() - 1);
                        ArrayList<String> skuDetailsTokens = new ArrayList<>();
                        ArrayList<String> offerIdTokens = new ArrayList<>();
                        ArrayList<String> serializedDocIds = new ArrayList<>();
                        if (productList.size() > 0) {
                            ((p3.d_2.a_2) productList.get(0)).getClass();
                            throw null;
                        }
                        bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                        if (!skuDetailsTokens.isEmpty()) {
                            bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                        }
                        if (!serializedDocIds.isEmpty()) {
                            bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                        }
                        if (!additionalSkus.isEmpty()) {
                            bundle.putStringArrayList("additionalSkus", additionalSkus);
                            bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                        }
                    }
                    // An offer-id token list needs client flag E; otherwise reason 21 with result
                    // p is reported and this item is dropped.
                    if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.E) {
                        billingClient.w.e(f0_2.H(21, 2, com.android.billingclient.api.b_2.p));
                        billingClient.T(com.android.billingclient.api.b_2.p);
                        continue;
                    }
                    boolean hasSkuPackageName;
                    // hasSkuPackageName records whether the first item names a package; together
                    // with flag F it raises the requested API level to 15.
                    if (!TextUtils.isEmpty(firstSku.b.optString("packageName"))) {
                        bundle.putString("skuPackageName", firstSku.b.optString("packageName"));
                        hasSkuPackageName = true;
                    } else {
                        if (firstProduct != null) {
                            throw null;
                        }
                        hasSkuPackageName = false;
                    }
                    if (!TextUtils.isEmpty(null)) {
                        bundle.putString("accountName", null);
                    }
                    // If the activity was started with a PROXY_PACKAGE extra, that package name
                    // and its installed versionName are forwarded; a package that cannot be found
                    // is sent with the text package not found.
                    Intent intent = activity.getIntent();
                    if (intent == null) {
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Activity's intent is null.");
                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                        String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                        bundle.putString("proxyPackage", stringExtra);
                        try {
                            bundle.putString("proxyPackageVersion", billingClient.v.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                        } catch (PackageManager.NameNotFoundException unused) {
                            bundle.putString("proxyPackageVersion", "package not found");
                        }
                    }
                    // API version requested from the billing service for the buy intent
                    int apiVersion;
                    // The first matching case sets the level: 17 for a non-empty product list with
                    // H, 15 for a package name with F, 9 when pending purchases are on, otherwise
                    // 6. Example: B and F both on, a packageName present and an empty product list
                    // give 15.
                    if (billingClient.H && !productList.isEmpty()) {
                        apiVersion = 17;
                    } else if (billingClient.F && hasSkuPackageName) {
                        apiVersion = 15;
                    } else if (enablePendingPurchases) {
                        apiVersion = 9;
                    } else {
                        apiVersion = 6;
                    }
                    // W is given the request object, 5000L and billingClient.t, and returns a
                    // Future or null; both outcomes are handled below.
                    future = billingClient.W(new p3.i_2(billingClient, apiVersion, productId, skuType, params, bundle), 5000L, null, billingClient.t);
                    failureReason = 78;
                } else {
                    future = billingClient.W(new p3.j_2(billingClient, productId, skuType), 5000L, null, billingClient.t);
                    failureReason = 80;
                }
                try {
                    // A null future reports reason 25 and passes result l to T.
                    if (future == null) {
                        billingClient.w.e(f0_2.H(25, 2, com.android.billingclient.api.b_2.l));
                        billingClient.T(com.android.billingclient.api.b_2.l);
                        continue;
                    }
                    // get blocks the calling thread for up to 5 seconds. A timeout or cancellation
                    // goes to the first catch with reason 4; any other exception goes to the
                    // second with reason 5.
                    Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                    int responseCode = com.google.android.gms.internal.play_billing.p_2.a(response, "BillingClient");
                    String debugMessage = com.google.android.gms.internal.play_billing.p_2.c(response, "BillingClient");
                    // A non-zero response code becomes an error result built from the code and the
                    // debug message; the reason is 23 when a bundle came back, otherwise 78 or 80.
                    if (responseCode != 0) {
                        com.google.android.gms.internal.play_billing.p_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                        com.android.billingclient.api.a_2 errorResult = com.android.billingclient.api.b_2.a(debugMessage, responseCode);
                        billingClient.w.e(f0_2.H(response != null ? 23 : failureReason, 2, errorResult));
                        billingClient.T(errorResult);
                        continue;
                    }
                    // On success, the PendingIntent under BUY_INTENT is wrapped in an Intent to
                    // ProxyBillingActivity and started from the manager's activity; this path
                    // passes nothing to T.
                    Intent buyIntent = new Intent(activity, ProxyBillingActivity.class);
                    buyIntent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                    activity.startActivity(buyIntent);
                    com.android.billingclient.api.a_2 okResult = com.android.billingclient.api.b_2.a;
                } catch (TimeoutException | CancellationException e) {
                    com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                    billingClient.w.e(f0_2.H(4, 2, com.android.billingclient.api.b_2.m));
                    billingClient.T(com.android.billingclient.api.b_2.m);
                } catch (Exception e2) {
                    com.google.android.gms.internal.play_billing.p_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", e2);
                    billingClient.w.e(f0_2.H(5, 2, com.android.billingclient.api.b_2.l));
                    billingClient.T(com.android.billingclient.api.b_2.l);
                }
            }
        }
    }
}
