// Stand-in for the ads SDK's ad manager factory. No ad service here: there is no manager.
package o4;

import android.content.Context;

import com.google.android.gms.internal.ads.qt;

public class g_2 {
    public g_2(m_2 clientApi, Context context, v3_2 adSize, String adUnitId, qt adapterCreator) {
    }

    public Object d(Context context, boolean remote) {
        return null;
    }
}
