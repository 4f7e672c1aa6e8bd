// Stand-in for the ads SDK's app-open load listener wrapper.
package com.google.android.gms.internal.ads;

import k4.a_2;

public class hf {
    public final a_2.a_3 a;
    public final String b;

    public hf(a_2.a_3 callback, String adUnitId) {
        a = callback;
        b = adUnitId;
    }
}
