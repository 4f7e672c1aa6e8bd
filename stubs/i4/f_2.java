// Stand-in for the ads SDK's ad size (width and height in dp).
package i4;

public class f_2 {
    public static final f_2 i = new f_2(320, 50);
    public static final f_2 k = new f_2(-1, -1);
    public final int a;
    public final int b;
    public boolean d;

    public f_2(int width, int height) {
        a = width;
        b = height;
    }
}
