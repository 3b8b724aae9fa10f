/*
 * Reads an optional parcelable written as an int flag followed by the object.
 */
package ipc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the optional parcelables ServiceStub receives: an int flag (0 = null), then the object.
 */
public final class ParcelUtils {

    private ParcelUtils() {
    }

    public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
        // A flag of 0 gives null and reads nothing more; any other value makes the creator read
        // the object from the following data.
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
