/*
 * Any nonzero marker, not only 1, counts as present, and the creator then reads from the same
 * parcel position.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an optional Parcelable: a marker int (0 absent), then the object through the creator.
 */
public final class c_2 {
    public static <T> T a(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
