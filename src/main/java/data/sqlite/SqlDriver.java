/*
 * Opens a SqlDatabase from a string; the result is AutoCloseable and needs closing.
 */
package data.sqlite;

public interface SqlDriver {
    SqlDatabase open(String str);
}
