/*
 * A statement handle with index-based binders, a boolean step, column getters and reset;
 * AutoCloseable allows try-with-resources. Only bindText takes the value before the index.
 */
package data.sqlite;

public interface SqlCursor extends AutoCloseable {
    boolean step();

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindBlob(int index, byte[] value);

    byte[] getBlob(int index);

    int getColumnCount();

    String getColumnName(int index);

    long getLong(int index);

    boolean isNull(int index);

    void bindText(String value, int index);

    String getText(int index);

    void reset();
}
