// Stand-in for the ads SDK's client singletons; c reads a flag's value.
package o4;

import com.google.android.gms.internal.ads.oj;

public class q_2 {
    public static final q_2 d = new q_2();
    public final Flags c = new Flags();

    public static class Flags {
        public Object a(oj flag) {
            return flag.d();
        }
    }
}
