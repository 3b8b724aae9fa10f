// Stand-in for the Play-services sign-in connection request parcelable (ServiceStub): nothing is signed in.
package api;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionRequest {
    public static final Parcelable.Creator<ConnectionRequest> CREATOR = new Parcelable.Creator<ConnectionRequest>() {
        @Override
        public ConnectionRequest createFromParcel(Parcel source) {
            // Reads nothing from the parcel, unlike the real class, which reads its fields.
            return new ConnectionRequest();
        }

        @Override
        public ConnectionRequest[] newArray(int size) {
            return new ConnectionRequest[size];
        }
    };
}
