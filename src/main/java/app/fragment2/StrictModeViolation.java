package app.fragment2;

import app.fragment.BaseFragment;

/**
 * Carries the offending fragment so logging can name its class.
 */
public final class StrictModeViolation extends RuntimeException {
    public final BaseFragment fragment;

    public StrictModeViolation(BaseFragment baseFragment, String str) {
        super(str);
        this.fragment = baseFragment;
    }
}
