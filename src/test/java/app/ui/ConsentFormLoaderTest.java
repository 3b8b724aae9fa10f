/*
 * Exercises ConsentFormLoader against a MainActivity whose consent manager is rebuilt with a
 * chosen stored status. With nothing stored, a loaded form opens no dialog. With status 2 it opens
 * one non-cancelable dialog, gives the form a ConsentChecker as its dismiss listener, and opens no
 * second dialog when the load is reported again.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.lanrevo.android.filmfinder.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConsentFormLoaderTest {

    /**
     * Status 0 skips the preference write, so the manager reads whatever default its store has.
     * Any other value is committed under consent_status before the update request runs, and that
     * request gets an empty callback so only the stored value drives the loader.
     */
    private static MainActivity activityWithConsentStatus(int status) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.consentManager = new com.google.android.ump.ConsentInformation(activity);
        if (status != 0) {
            activity.consentManager.store.preferences.edit().putInt("consent_status", status).commit();
        }
        activity.consentManager.requestConsentInfoUpdate(() -> { });
        return activity;
    }

    @Test
    public void showsNoFormWhenConsentIsNotRequired() {
        MainActivity activity = activityWithConsentStatus(0);
        new ConsentFormLoader(activity).onConsentFormLoadSuccess(new com.google.android.ump.ConsentForm(activity));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void showsARequiredFormOnceAndThenFallsBackToTheChecker() {
        MainActivity activity = activityWithConsentStatus(2);
        com.google.android.ump.ConsentForm form = new com.google.android.ump.ConsentForm(activity);
        ConsentFormLoader loader = new ConsentFormLoader(activity);
        loader.onConsentFormLoadSuccess(form);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(Shadows.shadowOf(dialog).isCancelable());
        assertTrue(form.dismissListener.get() instanceof ConsentChecker);
        loader.onConsentFormLoadSuccess(form);
        // The latest dialog is still the first one, so the repeated success call opened nothing
        // new.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
