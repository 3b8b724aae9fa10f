// Stand-in for the consent SDK's form error: consent is "not required" unless a caller stores another status.
package com.google.android.ump;

import android.util.Log;

public class FormError {
    public final String message;
    public final int code;

    public FormError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    /** Reports the error. */
    public final FormError report() {
        Log.w("Consent", message + " (" + code + ')');
        return this;
    }
}
