// Stand-in for the billing library's buy intent call (with extras) to the store. No store here: it answers nothing.
package p3;

import java.util.concurrent.Callable;

public class i_2 implements Callable<Object> {
    public i_2(b_2 client, int apiVersion, String sku, String type, d_2 params, android.os.Bundle extras) {
    }

    @Override
    public Object call() {
        return null;
    }
}
