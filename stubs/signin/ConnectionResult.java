// Stand-in for the Play-services sign-in response parcelable (ServiceStub): nothing is signed in.
package signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionResult {
    public static final Parcelable.Creator<ConnectionResult> CREATOR = new Parcelable.Creator<ConnectionResult>() {
        @Override
        public ConnectionResult createFromParcel(Parcel source) {
            // Ignores the parcel; Play services' creator reads the fields from it.
            return new ConnectionResult();
        }

        @Override
        public ConnectionResult[] newArray(int size) {
            return new ConnectionResult[size];
        }
    };
}
