// Stand-in for the billing library's purchases-updated listener.
package p3;

import java.util.List;

public interface f_2 {
    void b(com.android.billingclient.api.a_2 result, List purchases);
}
