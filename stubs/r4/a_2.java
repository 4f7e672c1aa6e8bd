// Stand-in for the ads SDK's interstitial ad. No ad network here: every load reports "no fill".
package r4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import i4.e;
import i4.j_2;

public abstract class a_2 {
    /**
     * Skips the SDK's null and main-thread argument checks.
     */
    public static void b(Context context, String adUnitId, e request, b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.s(new j_2(3)));
    }

    public abstract void c(a2.c_2 callback);

    public abstract void e(Activity activity);
}
