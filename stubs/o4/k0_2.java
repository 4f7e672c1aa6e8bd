// Stand-in for the ads SDK's remote ad manager (N1 sets the load listener, d1 loads).
package o4;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.hf;

public interface k0_2 {
    void N1(hf listener) throws RemoteException;

    void d1(i2_2 request) throws RemoteException;
}
