/*
 * Static helpers that always throw, each with its own exception type. They are declared void, so a
 * caller that needs a value must still return or throw after the call.
 */
package app.util;

import com.google.gson.JsonSyntaxException;

/**
 * The one "throw with a message" helper. The first commit calls it under several names
 * (transition.m_2.t, transition.Logger, errors.Errors, g2.m_2.r, androidx.lifecycle.p0_2.t);
 * those callers are pointed here.
 */
public final class ErrorUtil {

    private ErrorUtil() {
    }

    public static void failState(String message) {
        // This never returns normally.
        throw new IllegalStateException(message);
    }

    public static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A JSON value that can't be read: the message ends with the reader's path. */
    public static void fail(String message, String path, Throwable cause) {
        // message and path are joined with no separator, so message should end with its own, as in
        // "Expected a string at " + "$.name".
        throw new JsonSyntaxException(message + path, cause);
    }
}
