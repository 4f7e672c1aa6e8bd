// Stand-in for the billing client. No store here: setup finishes, the client is never ready,
// every query answers "billing unavailable" with no items, and nothing is ever purchased.
package p3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import a6.f0_2;

import com.android.billingclient.api.a_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class b_2 {
    public final Context v;
    public final Listeners u;
    public final f0_2 w = new f0_2();
    public final String s = "stand-in";
    public final Handler t = new Handler(Looper.getMainLooper());
    public boolean z, B, C, E, F, G, H, J;

    public b_2(Context context, f_2 purchasesListener) {
        v = context;
        u = new Listeners(new Receiver(purchasesListener));
    }

    /** Connects: setup finishes at once, yet the client never becomes ready. */
    public void R(c_2 listener) {
        listener.a();
    }

    public boolean P() {
        return false;
    }

    public void Q(g_2 params, h_2 listener) {
        // Answers at once with code 3 and an empty list, whatever the params; the library first
        // checks that the client is ready.
        listener.a(com.android.billingclient.api.b_2.a("Billing is unavailable", 3), new ArrayList());
    }

    public Handler S() {
        return t;
    }

    /** Hands a failed purchase result to the purchases listener. */
    public void T(a_2 result) {
        u.b.a.b(result, new ArrayList());
    }

    public a_2 U() {
        return com.android.billingclient.api.b_2.l;
    }

    /** There is no service to run calls against, so no call is started. */
    public Future W(Callable call, long timeoutMillis, Runnable onTimeout, Handler handler) {
        return null;
    }

    public static class Listeners {
        public final Receiver b;

        Listeners(Receiver b) {
            this.b = b;
        }
    }

    public static class Receiver {
        public final f_2 a;

        Receiver(f_2 a) {
            this.a = a;
        }
    }
}
