/*
 * Parallel key and value arrays indexed by slot, with slots holding each entry's hash position.
 * Removal blanks a slot instead of compacting, and modCount records each change. readOnly makes
 * checkIsMutable throw.
 */
package collections;

/**
 * A map kept in arrays by insertion slot; a removed entry leaves its slot marked -1. modCount
 * counts structural changes, so iterators can detect changes they did not make.
 */
public class BuilderMap {
    public Object[] keys = new Object[0];
    public Object[] values = new Object[0];
    /** Per used slot: its hash position, or -1 once removed. */
    public int[] slots = new int[0];
    /** Slots used so far. */
    public int length;
    public int modCount;
    public boolean readOnly;

    public void checkIsMutable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * length is not reduced, so the slot stays counted and later entries keep their indexes.
     * removeAt itself doesn't check readOnly.
     */
    public void removeAt(int index) {
        keys[index] = null;
        values[index] = null;
        slots[index] = -1;
        // Iterators compare this count to detect a removal they didn't make.
        modCount++;
    }
}
