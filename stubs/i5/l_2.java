// Stand-in for the Play services argument checks.
package i5;

import android.os.Looper;

public class l_2 {
    public static void i(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
    }

    public static void d(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}
