/*
 * Holds the requested id. In a(), it passes parameters listing only that id, with type inapp, to
 * billingClient.Q together with a new PurchaseFlowListener built on this task; b() does nothing.
 */
package app.ads;

import java.util.ArrayList;

public final class SkuQueryTask implements p3.c_2 {
    public final String sku;
    public final BillingManager manager;
    public SkuQueryTask(BillingManager manager, String id) {
        this.manager = manager;
        sku = id;
    }

    @Override
    public void a() {
        ArrayList skuList = new ArrayList();
        skuList.add(sku);
        p3.g_2.a_2 paramsBuilder = new p3.g_2.a_2();
        paramsBuilder.b = new ArrayList(skuList);
        paramsBuilder.a = "inapp";
        manager.billingClient.Q(paramsBuilder.a(), new PurchaseFlowListener(this));
    }
    @Override
    public void b() {
    }
}
