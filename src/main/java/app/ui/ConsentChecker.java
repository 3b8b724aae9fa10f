package app.ui;

import com.google.android.ump.ConsentInformation;

/**
 * Reads the stored consent status and then loads the consent form.
 */
public final class ConsentChecker {

    public final ConsentFormLoader components;

    /**
     * Construct an instance.
     *
     * @param components the components
     */
    public ConsentChecker(final ConsentFormLoader components) {
        this.components = components;
    }

    /**
     * Read the consent status if available and load the form.
     */
    public final void checkConsent() {
        final ConsentInformation consentManager = this.components.activity.consentManager;

        final boolean ready;
        // The ready flag is read under its lock. The form is loaded whether or not the flag
        // is set.
        synchronized (consentManager.lock) {
            ready = consentManager.updated;
        }
        if (ready) {
            // the stored status is read but not used
            consentManager.store.preferences.getInt("consent_status", 0);
        }
        this.components.activity.loadConsentForm();
    }

}
