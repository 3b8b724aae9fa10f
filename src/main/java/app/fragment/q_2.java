package app.fragment;

import android.os.Bundle;

/**
 * A removed fragment's saved state (androidx's Fragment.SavedState).
 */
public final class q_2 {
    public final Bundle a;

    public q_2(Bundle state) {
        this.a = state;
    }
}
