/*
 * Carries a removed fragment's state as a Bundle, keeping the reference it was given.
 */
package app.fragment;

import android.os.Bundle;

/**
 * A removed fragment's saved state (androidx's Fragment.SavedState).
 */
public final class FragmentSavedState {
    public final Bundle state;

    public FragmentSavedState(Bundle state) {
        this.state = state;
    }
}
