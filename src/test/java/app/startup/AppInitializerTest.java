/*
 * Tests how AppInitializer discovers components from metadata. Only keys whose value is
 * androidx.startup are started, each component's dependencies are created before it, and each
 * component is created once and cached. A dependency loop fails with a StartupException. Base,
 * Top, Ping and Pong are small ComponentInitializer classes whose create calls are logged in a
 * static list.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.StartupException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {

    /**
     * The list is static because the initializer builds these classes from their names, so their
     * create methods have no other way to report. It is shared across tests and cleared where the
     * order is checked.
     */
    static final List<String> created = new ArrayList<>();

    public static class Base implements ComponentInitializer<String> {
        @Override
        public String create(Context context) {
            created.add("Base");
            return "base";
        }

        @Override
        public List<Class<? extends ComponentInitializer<?>>> dependencies() {
            return Collections.emptyList();
        }
    }

    public static class Top implements ComponentInitializer<String> {
        @Override
        public String create(Context context) {
            created.add("Top");
            return "top";
        }

        @Override
        public List<Class<? extends ComponentInitializer<?>>> dependencies() {
            return Collections.singletonList(Base.class);
        }
    }

    /**
     * Ping and Pong inherit Base's create but name each other as their dependency, which forms a
     * loop.
     */
    public static class Ping extends Base {
        @Override
        public List<Class<? extends ComponentInitializer<?>>> dependencies() {
            return Collections.singletonList(Pong.class);
        }
    }

    public static class Pong extends Base {
        @Override
        public List<Class<? extends ComponentInitializer<?>>> dependencies() {
            return Collections.singletonList(Ping.class);
        }
    }

    @Test
    public void createsEachListedComponentOnceDependenciesFirst() {
        created.clear();
        Bundle metadata = new Bundle();
        // Keys are component class names, and the value decides whether a key counts as a
        // component.
        metadata.putString(Top.class.getName(), "androidx.startup");
        metadata.putString(Base.class.getName(), "androidx.startup");
        // Ping's value differs, so it is skipped and its loop with Pong never shows up here.
        metadata.putString(Ping.class.getName(), "something else");
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        initializer.discoverInitializers(metadata);
        // Base comes first although it is listed after Top, and it appears once although it is
        // both listed and Top's dependency.
        assertEquals(List.of("Base", "Top"), created);
        // A later initialize returns the cached result, so the log stays at two entries.
        assertEquals("top", initializer.initialize(Top.class, new HashSet()));
        assertEquals(2, created.size());
    }

    @Test
    public void reportsACycle() {
        Bundle metadata = new Bundle();
        metadata.putString(Ping.class.getName(), "androidx.startup");
        try {
            new AppInitializer(RuntimeEnvironment.getApplication()).discoverInitializers(metadata);
            fail();
        } catch (StartupException e) {
            // The StartupException may wrap other exceptions, so the test walks down to the root
            // cause, which holds the cycle message.
            Throwable cause = e;
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            // The message ends with the class where the loop was found, here Ping, the only one
            // listed.
            assertTrue(cause.getMessage(), cause.getMessage().endsWith("Ping. Cycle detected."));
        }
    }
}
