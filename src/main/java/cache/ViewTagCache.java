/*
 * Holder of one shared instance in a static field that starts null.
 */
package cache;

/** The one shared cache, made by the first TaggedViewIterator that needs it. */
public final class ViewTagCache {
    public static ViewTagCache INSTANCE;

    /**
     * kind is not stored.
     */
    public ViewTagCache(int kind) {
    }
}
