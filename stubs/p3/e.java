// Stand-in for the billing library's purchases query listener.
package p3;

import java.util.List;

public interface e {
    void a(com.android.billingclient.api.a_2 result, List purchases);
}
