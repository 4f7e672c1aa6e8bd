// Stand-in for the ads SDK's app-open ad (c sets the full-screen callback, d shows) and its load callback.
package k4;

import android.app.Activity;

public abstract class a_2 {
    public abstract void c(a2.c_2 callback);

    public abstract void d(Activity activity);

    public abstract static class a_3 {
        public void B(Object ad) {
        }

        public void s(i4.j_2 error) {
        }
    }
}
