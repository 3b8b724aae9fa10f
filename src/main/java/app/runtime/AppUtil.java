/*
 * Static helpers used by other classes to build strings, print stack traces and make the
 * exceptions they throw. The exception helpers return an exception, and the caller throws it.
 */
package app.runtime;

import java.io.PrintStream;
import java.util.Iterator;

/**
 * Small static helpers: string building, logging and the exceptions thrown by callers.
 */
public final class AppUtil {

    /** The parts appended in order. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // StringBuilder.append(Object) uses String.valueOf, so a null part shows up as "null"
            // and concat("a", null) gives "anull".
            sb.append(part);
        }
        return sb.toString();
    }

    /** Appends a and b to sb and returns the whole text. */
    public static String joinUrl(StringBuilder sb, Object a, Object b) {
        // sb is changed in place and keeps the appended text after the call.
        return sb.append(a).append(b).toString();
    }

    public static void printStackTrace(Throwable t, PrintStream out) {
        t.printStackTrace(out);
    }

    /** Registered callbacks are not supported: reports the first one. */
    public static RuntimeException unsupportedCallback(Iterator it) {
        // Only the first element is read. An empty iterator makes next() throw
        // NoSuchElementException instead.
        return new UnsupportedOperationException("Unsupported callback " + it.next());
    }

    /** o itself when it is a RuntimeException, else an IllegalStateException naming it. */
    public static RuntimeException asRuntimeException(Object o) {
        if (o instanceof RuntimeException) {
            return (RuntimeException) o;
        }
        // Any other object, null included, gives an exception whose message is its string form,
        // such as "null".
        return new IllegalStateException(String.valueOf(o));
    }
}
