// Stand-in for the billing library's purchases query call to the store. No store here: it answers nothing.
package p3;

import java.util.concurrent.Callable;

public class m_2 implements Callable<Object> {
    public m_2(b_2 client, e listener) {
    }

    @Override
    public Object call() {
        return null;
    }
}
