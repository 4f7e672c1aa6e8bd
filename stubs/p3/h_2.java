// Stand-in for the billing library's SKU details listener.
package p3;

import java.util.ArrayList;

public interface h_2 {
    void a(com.android.billingclient.api.a_2 result, ArrayList skuDetails);
}
