// Stand-in for the billing library's immutable list; only the empty one is used.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public class e extends AbstractList {
    public static final c_2 s = new c_2();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int size() {
        return 0;
    }
}
