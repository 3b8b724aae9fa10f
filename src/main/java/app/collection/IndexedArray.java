/*
 * Holds values by index in an array that starts with room for ten.
 */
package app.collection;

/** Values kept in an array by index; the first size slots are in use. */
public class IndexedArray {
    public Object[] values = new Object[10];
    public int size;
}
