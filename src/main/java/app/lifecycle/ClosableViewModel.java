package app.lifecycle;

import androidx.lifecycle.s0_2;

import app.collection.IndexedArray;

import app.fragment.ViewModelFactory;

import app.runtime.AppUtil;

/**
 * A ViewModel that keeps its registered entries in an indexed array.
 */
public class ClosableViewModel extends s0_2 {

    public static final ViewModelFactory defaultHandler = new ViewModelFactory(1);
    public final IndexedArray closeables = new IndexedArray();

    @Override
    public final void b() {
        IndexedArray closeables = this.closeables;
        int size = closeables.size;
        Object[] values = closeables.values;

        // any entry still registered is rejected
        if (size > 0) {
            // Only the first entry is reported, and throwing here leaves the array and its size
            // unchanged.
            throw AppUtil.asRuntimeException(values[0]);
        }

        for (int i = 0; i < size; i++) {
            values[i] = null;
        }

        closeables.size = 0;
    }
}
