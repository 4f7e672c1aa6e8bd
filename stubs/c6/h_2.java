// Stand-in for the sign-in service's recorded-consent result, a Parcelable; it carries a status code that its creator reads back.
package c6;

import android.os.Parcel;
import android.os.Parcelable;

public class h_2 implements Parcelable {
    public final int code;

    public h_2(int code) {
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

    public static final Creator<h_2> CREATOR = new Creator<h_2>() {
        @Override
        public h_2 createFromParcel(Parcel in) {
            return new h_2(in.readInt());
        }

        @Override
        public h_2[] newArray(int size) {
            return new h_2[size];
        }
    };
}
