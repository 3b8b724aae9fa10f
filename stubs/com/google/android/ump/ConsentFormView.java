// Stand-in for the consent SDK's form view: consent is "not required" unless a caller stores another status.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class ConsentFormView extends FrameLayout {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ConsentFormViewCallbacks callbacks = new ConsentFormViewCallbacks();

    public ConsentFormView(Context context) {
        super(context);
    }

    /** Passes an event to the form's page; the empty page has no script to receive it. */
    public final void sendEvent(String event, String data) {
    }
}
