// Stand-in for the billing library's acknowledge call to the store. No store here: it answers nothing.
package p3;

import java.util.concurrent.Callable;

public class k_2 implements Callable<Object> {
    public k_2(b_2 client, com.google.android.gms.internal.ads.d30 params, a_2 listener) {
    }

    @Override
    public Object call() {
        return null;
    }
}
