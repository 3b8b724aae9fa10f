// Stand-in for the consent SDK's consent form: consent is "not required" unless a caller stores another status.
package com.google.android.ump;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** A consent form with an empty page: it has no text, it only records that it was shown. */
public class ConsentForm {

    /** The activity the form is shown over. */
    public static final class Host {
        public Activity activity;
    }

    public final Application application;
    public final Host host = new Host();
    public Dialog dialog;
    public final ConsentFormView view;
    public final AtomicBoolean shown = new AtomicBoolean();
    /** The dismiss listener. */
    public final AtomicReference<Object> dismissListener = new AtomicReference<>();
    public final AtomicReference<Object> lifecycleCallbacks = new AtomicReference<>();
    /** Whether this is a privacy options form still loading. */
    public boolean privacyOptionsLoading;

    public ConsentForm(Activity activity) {
        this.application = activity.getApplication();
        this.view = new ConsentFormView(activity);
    }

    /** Loads a form and hands it to listener on the main thread. */
    public static void load(Activity activity,
            UserMessagingPlatform.OnConsentFormLoadSuccessListener listener) {
        // Always succeeds with an empty form; the real SDK fetches the form and can report a
        // FormError instead.
        ConsentMainThread.handler.post(() -> listener.onConsentFormLoadSuccess(new ConsentForm(activity)));
    }
}
