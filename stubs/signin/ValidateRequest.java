// Stand-in for the Play-services sign-in validation request parcelable (ServiceStub): nothing is signed in.
package signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValidateRequest {
    public static final Parcelable.Creator<ValidateRequest> CREATOR = new Parcelable.Creator<ValidateRequest>() {
        @Override
        public ValidateRequest createFromParcel(Parcel source) {
            // Ignores the parcel; Play services' creator reads the fields from it.
            return new ValidateRequest();
        }

        @Override
        public ValidateRequest[] newArray(int size) {
            return new ValidateRequest[size];
        }
    };
}
