// Stand-in for the ads SDK's client holder.
package com.google.android.gms.internal.ads;

public class b30 {
    public static final yn1 b = new yn1();
}
