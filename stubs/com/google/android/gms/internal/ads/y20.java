// Stand-in for the ads SDK's background executor; here tasks run on the main thread later.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class y20 {
    public static final Executor a = task -> new Handler(Looper.getMainLooper()).post(task);
}
