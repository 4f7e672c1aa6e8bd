// Stand-in for the ads SDK's ad size parcel.
package o4;

public class v3_2 {
    public static v3_2 t() {
        return new v3_2();
    }
}
