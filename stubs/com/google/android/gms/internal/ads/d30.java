// Stand-in for the billing library's acknowledge parameters; r is the purchase token.
package com.google.android.gms.internal.ads;

public class d30 {
    public String r;
}
