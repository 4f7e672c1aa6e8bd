// Stand-in for the billing library's named results (codes: 0 OK, 5 developer error,
// -1 disconnected, -2 not supported, -3 timeout).
package com.android.billingclient.api;

public class b_2 {
    public static final a_2 a = a("", 0);
    public static final a_2 b = a("Pending purchases are not enabled", 5);
    public static final a_2 g = a("Invalid product type", 5);
    public static final a_2 h = a("Extra params not supported", -2);
    public static final a_2 i = a("Invalid purchase token", 5);
    public static final a_2 l = a("Service disconnected", -1);
    public static final a_2 m = a("Service timeout", -3);
    public static final a_2 n = a("Subscriptions not supported", -2);
    public static final a_2 o = a("Multi-item purchases not supported", -2);
    public static final a_2 p = a("Offer id token not supported", -2);
    public static final a_2 q = a("Product details not supported", -2);
    public static final a_2 s = a("No purchases listener", 5);

    public static a_2 a(String message, int code) {
        return new a_2(code, message);
    }
}
