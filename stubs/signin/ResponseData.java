// Stand-in for the Play-services sign-in response data parcelable (ServiceStub): nothing is signed in.
package signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class ResponseData {
    public static final Parcelable.Creator<ResponseData> CREATOR = new Parcelable.Creator<ResponseData>() {
        @Override
        public ResponseData createFromParcel(Parcel source) {
            // Ignores the parcel; Play services' creator reads the fields from it.
            return new ResponseData();
        }

        @Override
        public ResponseData[] newArray(int size) {
            return new ResponseData[size];
        }
    };
}
