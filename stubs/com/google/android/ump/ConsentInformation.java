// Stand-in for the consent SDK's consent information: consent is "not required" unless a caller stores another status.
package com.google.android.ump;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Consent status 0 unknown, 1 not required, 2 required, 3 obtained, kept in the shared
 * preferences "consent" under "consent_status".
 */
public class ConsentInformation {

    public static final class Store {
        public final SharedPreferences preferences;

        Store(SharedPreferences preferences) {
            this.preferences = preferences;
        }
    }

    public final Store store;
    public final Object lock = new Object();
    /** Set once the consent information is up to date. */
    public boolean updated;

    public ConsentInformation(Context context) {
        this.store = new Store(context.getSharedPreferences("consent", Context.MODE_PRIVATE));
    }

    /**
     * Brings the consent information up to date: no consent is asked for here, so an unknown
     * status becomes "not required". Then runs onUpdated.
     */
    public void requestConsentInfoUpdate(Runnable onUpdated) {
        synchronized (lock) {
            // Only a stored 0 changes; a stored 2 or 3 stays, where the real SDK refreshes the
            // status from its server.
            if (store.preferences.getInt("consent_status", 0) == 0) {
                store.preferences.edit().putInt("consent_status", 1).apply();
            }
            updated = true;
        }
        onUpdated.run();
    }
}
