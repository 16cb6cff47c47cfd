package ads.identifier.aidl;

import android.os.Parcel;

/**
 * A boolean crosses the binder as an int: 1 or 0 written, any non-zero read as true.
 */
public class ParcelHelper {

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
