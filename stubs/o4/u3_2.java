// Stand-in for the ads SDK's request parcel factory.
package o4;

import android.content.Context;

public class u3_2 {
    public static i2_2 a(Context context, i2_2 request) {
        return request;
    }
}
