// Stand-in for the ads SDK's load error; b is the code (3: no fill).
package i4;

public class j_2 {
    public final int b;

    public j_2(int code) {
        b = code;
    }
}
