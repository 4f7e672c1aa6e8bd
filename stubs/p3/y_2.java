// Stand-in for the billing library's timeout task: it reports a timeout to its listener.
package p3;

public class y_2 implements Runnable {
    public final a_2 listener;

    public y_2(b_2 client, a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(com.android.billingclient.api.b_2.m);
    }
}
