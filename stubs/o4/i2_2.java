// Stand-in for the ads SDK's request parcel.
package o4;

public class i2_2 {
}
