/*
 * Shows the consent form once it has loaded, but only when the stored consent status is 2 and the
 * call is on the main thread. The form can be shown a single time, enforced by an atomic flag. On
 * success it posts a presented task, registers lifecycle callbacks, builds a full-screen
 * translucent dialog around the form view, stores a consent checker as the dismiss listener and
 * sends a presented event. Each failure path reports a FormError and runs the checker straight
 * away.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;

import com.lanrevo.android.filmfinder.activity.MainActivity;

import app.util.ErrorUtil;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentFormLifecycleCallbacks;
import com.google.android.ump.ConsentFormPresentedTask;
import com.google.android.ump.ConsentFormView;
import com.google.android.ump.ConsentFormViewCallbacks;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentMainThread;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Objects;

public final class ConsentFormLoader implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {
    public final MainActivity activity;

    public ConsentFormLoader(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentFormLoadSuccess(final ConsentForm consentForm) {
        final MainActivity activity = this.activity;
        final ConsentInformation consentInformation = activity.consentManager;
        // initialized stays false until the consent information has been updated; in that case the
        // status counts as 0, the same as a missing preference key, and no form is shown.
        boolean initialized;
        synchronized (consentInformation.lock) {
            initialized = consentInformation.updated;
        }
        // the form is only shown when consent is required
        if ((!initialized ? 0 : consentInformation.store.preferences.getInt("consent_status", 0)) == 2) {
            // The checker runs on each failure path below, and it is also stored as the form's
            // dismiss listener.
            final ConsentChecker checker = new ConsentChecker(this);
            final Handler mainHandler = ConsentMainThread.handler;
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // compareAndSet lets only the first show go ahead; a later call reports code 3
                // with a message that depends on whether privacy options are loading, then checks
                // consent.
                if (!consentForm.shown.compareAndSet(false, true)) {
                    new FormError(consentForm.privacyOptionsLoading
                            ? "Privacy options form is being loading. Please try again later."
                            : "ConsentForm#show can only be invoked once.", 3).report();
                    checker.checkConsent();
                    return;
                }
                final ConsentFormView consentFormView = consentForm.view;
                final ConsentFormViewCallbacks callbackPair = consentFormView.callbacks;
                Objects.requireNonNull(callbackPair);
                // The presented notification is posted to the form view's handler rather than run
                // inline.
                consentFormView.handler.post(new ConsentFormPresentedTask(callbackPair, 0));

                final ConsentFormLifecycleCallbacks lifecycleCallbacks =
                        new ConsentFormLifecycleCallbacks(consentForm, activity);
                // The lifecycle callbacks are registered on the application and also kept on the
                // form, both tied to this activity.
                consentForm.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                consentForm.lifecycleCallbacks.set(lifecycleCallbacks);
                consentForm.host.activity = activity;
                final Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(consentForm.view);
                // A non-cancelable dialog cannot be dismissed by the back key or an outside tap.
                dialog.setCancelable(false);
                final Window window = dialog.getWindow();
                // A dialog without a window cannot host the form, so the error is reported and
                // consent is checked instead.
                if (window == null) {
                    new FormError("Activity with null windows is passed in.", 3).report();
                    checker.checkConsent();
                    return;
                }
                // Full-screen layout over a transparent background; passing the same value as flag
                // and mask to setFlags turns that bit on.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setFlags(16777216, 16777216);
                a.a_2.setDecorFitsSystemWindows(window, false);

                consentForm.dismissListener.set(checker);
                dialog.show();
                // The dialog is recorded on the form after it is shown; the view then gets the
                // presented event with an empty payload.
                consentForm.dialog = dialog;
                consentForm.view.sendEvent("UMP_messagePresented", "");
                return;
            }
            // Off the main thread the call fails through ErrorUtil.failState and no dialog is
            // created.
            ErrorUtil.failState("Method must be call on main thread.");
        }
    }
}
