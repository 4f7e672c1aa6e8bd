// Stand-in for an ads SDK flag holding its value.
package com.google.android.gms.internal.ads;

public class oj {
    public final Object v;

    public oj(Object value) {
        v = value;
    }

    public Object d() {
        return v;
    }
}
