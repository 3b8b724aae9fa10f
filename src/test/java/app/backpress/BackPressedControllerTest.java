/*
 * Unit tests for a BackPressedController built with a fallback that records "fallback"; every test
 * reads the shared calls list to see which handler took each back press. Owners are lifecycle
 * registries driven to a chosen state, and callbacks are BackEventHost instances that record their
 * own name.
 */
package app.backpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.navigationevent.NavigationEventHandlerRegistry;

import java.util.ArrayList;

import org.junit.Test;

public class BackPressedControllerTest {

    private final ArrayList<String> calls = new ArrayList<>();
    /**
     * A new controller and list exist per test, since JUnit makes a new instance for each test.
     */
    private final BackPressedController controller = new BackPressedController(() -> calls.add("fallback"));

    /**
     * Events are applied in order, so ON_CREATE then ON_START leaves the owner started.
     */
    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        Owner(Lifecycle.Event... events) {
            for (Lifecycle.Event event : events) {
                registry.handleLifecycleEvent(event);
            }
        }

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    private BackEventHost callback(String name, boolean enabled) {
        return new BackEventHost(enabled) {
            @Override
            public void handleOnBackPressed() {
                calls.add(name);
            }
        };
    }

    @Test
    public void withoutCallbackTheFallbackRuns() {
        controller.onBackPressed();
        assertEquals("[fallback]", calls.toString());
    }

    @Test
    public void newestEnabledCallbackOfAStartedOwnerTakesTheBack() {
        Owner owner = new Owner(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START);
        controller.addCallback(owner, callback("first", true));
        BackEventHost second = callback("second", true);
        controller.addCallback(owner, second);
        controller.onBackPressed();
        // After the newest callback is disabled, the next press falls to the older one, giving
        // [second, first].
        second.setEnabled(false);
        controller.onBackPressed();
        assertEquals("[second, first]", calls.toString());
    }

    @Test
    public void disabledCallbackOrStoppedOwnerLeavesTheBackToTheFallback() {
        Owner owner = new Owner(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START);
        controller.addCallback(owner, callback("off", false));
        Owner stopped = new Owner(Lifecycle.Event.ON_CREATE);
        // Created but never started: even an enabled callback gets no press from this owner.
        controller.addCallback(stopped, callback("stopped", true));
        controller.onBackPressed();
        assertEquals("[fallback]", calls.toString());
    }

    @Test
    public void callbackLeavesWhenItsOwnerIsDestroyed() {
        Owner owner = new Owner(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START);
        controller.addCallback(owner, callback("gone", true));
        // Stopped before destroyed, the order in which lifecycle states move.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        NavigationEventHandlerRegistry registry =
                (NavigationEventHandlerRegistry) controller.getDispatcher().dispatcher.b_3;
        assertTrue(registry.e.isEmpty());
        // A destroyed owner gets nothing registered.
        controller.addCallback(owner, callback("late", true));
        // The late callback would have taken this press had it been added, so the fallback running
        // shows it was not.
        controller.onBackPressed();
        assertEquals("[fallback]", calls.toString());
        // With nothing enabled left, the registry reports itself disabled.
        assertFalse(registry.enabled);
    }
}
