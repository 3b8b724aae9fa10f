/*
 * Checks by reflection that SqlDriver, SqlDatabase and SqlCursor stay interfaces, and that
 * databases and cursors can be closed by try-with-resources.
 */
package data.sqlite;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SqlInterfacesTest {

    @Test
    public void driverDatabaseAndCursorStayInterfacesAndCloseable() {
        assertTrue(SqlDriver.class.isInterface());
        assertTrue(SqlDatabase.class.isInterface() && AutoCloseable.class.isAssignableFrom(SqlDatabase.class));
        assertTrue(SqlCursor.class.isInterface() && AutoCloseable.class.isAssignableFrom(SqlCursor.class));
    }
}
