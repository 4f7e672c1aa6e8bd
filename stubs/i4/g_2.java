// Stand-in for the ads SDK's banner view. No ad network here: every load reports "no fill".
package i4;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class g_2 extends FrameLayout {
    public c_2 listener;

    public g_2(Context context) {
        super(context);
    }

    /**
     * Ignores the id; the SDK stores it and throws if set twice.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 adSize) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads: the failure reaches the listener later on the main thread, as a network answer would. */
    public void b(e request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.b(new j_2(3));
        });
    }

    /** Destroys the view. */
    public void a() {
    }
}
