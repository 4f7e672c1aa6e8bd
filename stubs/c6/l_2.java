// Stand-in for the sign-in service's sign-in response, a Parcelable; it carries a status code that its creator reads back.
package c6;

import android.os.Parcel;
import android.os.Parcelable;

public class l_2 implements Parcelable {
    public final int code;

    public l_2(int code) {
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

    public static final Creator<l_2> CREATOR = new Creator<l_2>() {
        @Override
        public l_2 createFromParcel(Parcel in) {
            return new l_2(in.readInt());
        }

        @Override
        public l_2[] newArray(int size) {
            return new l_2[size];
        }
    };
}
