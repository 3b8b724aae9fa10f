/*
 * Checked exception whose only constructor requires a cause to wrap.
 */
package app.runtime;

public final class WrappedException extends Exception {

    public WrappedException(Throwable th) {
        super(th);
    }
}
