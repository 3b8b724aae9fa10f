/*
 * Unchecked exception that carries the fragment a strict mode violation concerns, with the
 * description as its message.
 */
package app.fragment;

public final class StrictModeViolation extends RuntimeException {
    public final HostedFragment fragment;

    public StrictModeViolation(HostedFragment baseFragment, String str) {
        super(str);
        this.fragment = baseFragment;
    }
}
