/*
 * Calls `b` on a ClosableViewModel twice, once with an empty `closeables` store and once with one
 * entry written in directly.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ClosableViewModelTest {

    @Test
    public void clearsWhenEmptyAndRejectsALeftoverEntry() {
        ClosableViewModel model = new ClosableViewModel();
        model.b();
        assertEquals(0, model.closeables.size);

        // Setting `values[0]` and `size` by hand adds the entry without any add method; `b` is
        // then expected to throw and leave the entry in place.
        model.closeables.values[0] = "loader 7";
        model.closeables.size = 1;
        assertThrows(RuntimeException.class, model::b);
        assertEquals(1, model.closeables.size);
        assertEquals("loader 7", model.closeables.values[0]);
    }
}
