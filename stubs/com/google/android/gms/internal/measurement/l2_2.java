// Stand-in for the analytics measurement client: b logs an event, nothing is sent.
package com.google.android.gms.internal.measurement;

import android.util.Log;

public class l2_2 {
    public void b(y1 event) {
        Log.i("FirebaseAnalytics", "event " + event.name + " " + event.params);
    }
}
