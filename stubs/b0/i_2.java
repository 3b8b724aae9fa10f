// Stands in for an R8-merged support-library class with four untyped fields, used in three roles:
// androidx.navigationevent's NavigationEventDispatcher (a: the fallback Runnable, b_3: the handler
// registry NavigationEventHandlerRegistry, c: the handlers, d: the inputs; d/e add an input, c()
// dispatches a back), the fragment manager's store (a: the active fragments' state holders by id)
// and its lifecycle-callback list (b_3), and a holder whose b_3 is an a6.f_2
// (app.runtime.TaskDispatcher).
package b0;

import androidx.navigationevent.NavigationEventHandlerRegistry;

import app.backpress.NavigationEventHandler;

import java.util.LinkedHashSet;
import java.util.Set;

public final class i_2 {
    public Object a;
    public Object b_3;
    public Object c;
    public Object d;

    public void d(androidx.navigationevent.NavigationEventInput input) {
        ((LinkedHashSet) d).add(input);
        input.dispatcher = this;
        NavigationEventHandlerRegistry registry = (NavigationEventHandlerRegistry) b_3;
        registry.inputs = (Set) d;
        input.b(registry.enabled);
    }

    /** Both priorities feed the same handlers here; a k1.k input carries its own window priority. */
    public void e(androidx.navigationevent.NavigationEventInput input, int priority) {
        d(input);
    }

    /** The newest enabled handler takes the back; with none, the fallback runs. */
    public void c() {
        for (NavigationEventHandler handler : ((NavigationEventHandlerRegistry) b_3).e) {
            if (handler.isActive()) {
                handler.callback.handleOnBackPressed();
                return;
            }
        }
        ((Runnable) a).run();
    }
}
