// Stand-in for the ads SDK's flag that allows background loading.
package com.google.android.gms.internal.ads;

public class il {
    public static final oj b = new oj(Boolean.TRUE);
}
