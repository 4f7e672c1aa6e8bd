// Stand-in for an analytics event.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class y1 {
    public final String origin;
    public final String name;
    public final Bundle params;

    public y1(l2_2 client, String origin, String name, Bundle params, boolean fromApp) {
        this.origin = origin;
        this.name = name;
        this.params = params;
    }
}
