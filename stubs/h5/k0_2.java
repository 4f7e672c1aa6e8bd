// Stand-in for the sign-in client: it receives the service's callbacks and works on its handler s.
package h5;

import android.os.Handler;

import app.signin.SignInCallbacksStub;

public class k0_2 extends SignInCallbacksStub implements c6.e {
    public final Handler s;

    public k0_2(Handler handler) {
        s = handler;
    }
}
