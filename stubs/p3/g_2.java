// Stand-in for the billing library's SKU details query parameters and their builder (a type, b SKUs).
package p3;

import java.util.ArrayList;

public class g_2 {
    public final String a;
    public final ArrayList<String> b;

    g_2(String type, ArrayList<String> skus) {
        a = type;
        b = skus;
    }

    public static class a_2 {
        public String a;
        public ArrayList<String> b;

        public g_2 a() {
            // Accepts a null type or SKU list; the library throws.
            return new g_2(a, b);
        }
    }
}
