/*
 * Reports fragment strict mode violations. handleFragmentReuse builds a StrictModeViolation
 * describing the reused fragment and its previous ID, logs it, and looks up the policy for that
 * fragment.
 */
package app.fragment;

import android.util.Log;

public abstract class FragmentStrictMode {
    public static final StrictModePolicy defaultPolicy = StrictModePolicy.DEFAULT;

    /**
     * Walks from the given fragment up through parentFragment until it reaches null, then returns
     * defaultPolicy; a null argument returns it at once.
     */
    public static StrictModePolicy findPolicy(HostedFragment baseFragment) {
        while(baseFragment != null) {
                if(baseFragment.isAdded()) baseFragment.getParentFragmentManager();

        baseFragment = baseFragment.parentFragment;
        }

        return defaultPolicy;
    }

    public static void logViolation(StrictModeViolation strictModeViolation) {
        if (HostFragmentManager.isLoggingEnabled(3)) {
            // Passing the violation as the throwable prints its stack trace; the violation is
            // logged, not thrown.
            Log.d("FragmentManager", "StrictMode violation in " + strictModeViolation.fragment.getClass().getName(), strictModeViolation);
        }
    }

    public static final void handleFragmentReuse(HostedFragment fragment, String previousFragmentId) {
        StrictModeViolation violation = new StrictModeViolation(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);
        logViolation(violation);
        findPolicy(fragment);
    }
}
