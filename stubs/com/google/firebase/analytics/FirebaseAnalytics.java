// Stand-in for Firebase Analytics: events are written to the log, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.l2_2;

public class FirebaseAnalytics {
    public final l2_2 a = new l2_2();

    /**
     * Returns a new instance per call in this stub, unlike Firebase, whose getInstance returns one
     * shared instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
