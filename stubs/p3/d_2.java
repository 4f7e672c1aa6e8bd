// Stand-in for the billing library's purchase flow parameters, with its product and update parameters.
package p3;

import java.util.ArrayList;

public class d_2 {
    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public com.google.android.gms.internal.play_billing.e e;
    public ArrayList f;
    public boolean g;

    public static class a_2 {
    }

    public static class b_2 {
        public String a;
        public String b;
        public int c;
        public int d;
    }
}
