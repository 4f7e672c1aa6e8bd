// Stand-in for the billing library's buy intent call to the store. No store here: it answers nothing.
package p3;

import java.util.concurrent.Callable;

public class j_2 implements Callable<Object> {
    public j_2(b_2 client, String sku, String type) {
    }

    @Override
    public Object call() {
        return null;
    }
}
