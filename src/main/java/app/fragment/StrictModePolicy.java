/*
 * Has no settings; DEFAULT is a single shared instance.
 */
package app.fragment;

/**
 * What fragment strict mode does about a violation (androidx's FragmentStrictMode.Policy).
 */
public final class StrictModePolicy {
    public static final StrictModePolicy DEFAULT = new StrictModePolicy();
}
