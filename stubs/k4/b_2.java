// Stand-in for the ads SDK's background app-open load task. No ad network here: it reports "no fill".
package k4;

import android.content.Context;

import i4.e;
import i4.j_2;

public class b_2 implements Runnable {
    public final a_2.a_3 callback;

    /**
     * Unlike the SDK, drops everything but the callback.
     */
    public b_2(Context context, String adUnitId, e request, a_2.a_3 callback, int orientation) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.s(new j_2(3));
    }
}
