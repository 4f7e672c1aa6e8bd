/*
 * Minimal IInterface that keeps a remote binder and a descriptor string and hands the binder back
 * from asBinder(); the descriptor is only stored.
 */
package app.signin;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteInterfaceBase implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public RemoteInterfaceBase(IBinder binder, String str) {
        this.binder = binder;
        descriptor = str;
    }

    public final IBinder asBinder() {
        return binder;
    }
}
