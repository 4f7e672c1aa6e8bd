/*
 * Receiving end of a Binder interface for sign-in callbacks. onTransact checks the caller's
 * interface token, then reads each call's parcelable arguments by transaction code. Codes 3, 4, 6,
 * 7 and 9 only read their arguments and report success. Code 8 posts the response to the client's
 * handler. The cast to c6.e runs for every accepted call, and code 8 also casts to k0_2, so a
 * subclass must be both.
 */
package app.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import c6.h_2;
import c6.l_2;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import h5.i0_2;
import h5.k0_2;

import app.signin.c_2;

public class SignInCallbacksStub extends Binder implements IInterface {

    public SignInCallbacksStub() {
        super();
        // Registers this object as the local implementation for the descriptor, which
        // getInterfaceDescriptor() then returns as the token checked in onTransact.
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    public final IBinder asBinder() {
        return this;
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes outside the user range are handled by Binder itself
        if (code > 0xffffff) {
            // High codes that Binder does not handle fall through without a token check and end at
            // default, returning false.
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the caller wrote a different
            // descriptor, so no arguments are read.
            data.enforceInterface(getInterfaceDescriptor());
        }
        c6.e callbacks = (c6.e) this;
        switch (code) {
            case 4:
            {
                c_2.a(data, Status.CREATOR);
                reply.writeNoException();
                return true;
            }
            case 6:
            {
                c_2.a(data, Status.CREATOR);
                reply.writeNoException();
                return true;
            }
            case 7:
            {
                c_2.a(data, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = c_2.a(data, GoogleSignInAccount.CREATOR);
                reply.writeNoException();
                return true;
            }
            case 3:
            {
                c_2.a(data, f5.b_2.CREATOR);
                c_2.a(data, c6.b_2.CREATOR);
                // Breaking lets the shared writeNoException() after the switch acknowledge the
                // call.
                break;
            }
            case 8:
            {
                l_2 response = c_2.a(data, l_2.CREATOR);
                k0_2 client = (k0_2) callbacks;
                // Deliver the sign-in response on the client's handler
                i0_2 task = new i0_2(client, 0, response);
                client.s.post(task);
                break;
            }
            case 9:
            {
                c_2.a(data, h_2.CREATOR);
                break;
            }
            default:
                // Returning false tells the Binder framework the transaction was not handled.
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
