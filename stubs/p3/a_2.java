// Stand-in for the billing library's acknowledge listener.
package p3;

public interface a_2 {
    void a(com.android.billingclient.api.a_2 result);
}
