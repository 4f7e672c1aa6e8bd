// Stand-in for the ads SDK's flag registry.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class yj {
    public static final oj K8 = new oj(Boolean.TRUE);

    public static void a(Context context) {
    }
}
