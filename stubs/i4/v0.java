// Stand-in for the consent SDK's form error: consent is "not required" unless a caller stores another status.
package i4;

import android.util.Log;

public class v0 {
    public final String message;
    public final int code;

    public v0(String message, int code) {
        this.message = message;
        this.code = code;
    }

    /** Reports the error. */
    public final v0 a() {
        Log.w("Consent", message + " (" + code + ')');
        return this;
    }
}
