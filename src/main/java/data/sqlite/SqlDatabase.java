/*
 * Returns a SqlCursor for a string, and is AutoCloseable so try-with-resources can close it.
 */
package data.sqlite;

public interface SqlDatabase extends AutoCloseable {
    SqlCursor query(String str);
}
