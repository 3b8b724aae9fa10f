package app.runtime;

/**
 * Marks a list read by index (FixedList).
 */
public interface IndexedList {
}
