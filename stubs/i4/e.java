// Stand-in for the ads SDK's ad request and its builder.
package i4;

import o4.i2_2;

public class e {
    public final i2_2 a = new i2_2();

    public e(a_2 builder) {
    }

    public static class a_2 {
    }
}
