/*
 * Checked exception with a no-argument constructor and one that takes a cause.
 */
package app.runtime;

public final class PageLoadException extends Exception {

    public PageLoadException() {
        super();
    }

    public PageLoadException(Throwable th) {
        super(th);
    }
}
