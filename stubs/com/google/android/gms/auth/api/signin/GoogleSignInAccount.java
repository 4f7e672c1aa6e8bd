// Stand-in for the signed-in Google account, a Parcelable; it carries a status code that its creator reads back.
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only an int in this stub, unlike Play services' GoogleSignInAccount, which carries id,
 * email, name and tokens.
 */
public class GoogleSignInAccount implements Parcelable {
    public final int code;

    public GoogleSignInAccount(int code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(code);
    }

    public static final Creator<GoogleSignInAccount> CREATOR = new Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel in) {
            return new GoogleSignInAccount(in.readInt());
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };
}
