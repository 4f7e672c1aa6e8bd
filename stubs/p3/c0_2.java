// Stand-in for the billing library's timeout task: it reports a timeout to its listener.
package p3;

public class c0_2 implements Runnable {
    public final e listener;

    public c0_2(b_2 client, int op, e listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(com.android.billingclient.api.b_2.m, com.google.android.gms.internal.play_billing.i_2.v);
    }
}
