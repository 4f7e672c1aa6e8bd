// Stand-in for the sign-in client's task that carries the service's response on the client's handler;
// there is no sign-in flow here for it to complete.
package h5;

import c6.l_2;

public class i0_2 implements Runnable {
    public final k0_2 client;
    public final int kind;
    public final l_2 response;

    public i0_2(k0_2 client, int kind, l_2 response) {
        this.client = client;
        this.kind = kind;
        this.response = response;
    }

    @Override
    public void run() {
    }
}
