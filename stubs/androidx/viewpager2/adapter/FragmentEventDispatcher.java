// Stands in for viewpager2's FragmentEventDispatcher (an R8-merged class built as (26, false)): its
// callbacks and dispatchPostEvents(list), which runs the after-event actions those callbacks returned.
package androidx.viewpager2.adapter;

import java.util.List;

public final class FragmentEventDispatcher {
    public Object callbacks;

    public FragmentEventDispatcher(int kind, boolean flag) {
    }

    public static void dispatchPostEvents(List list) {
        for (Object action : list) {
            ((Runnable) action).run();
        }
    }
}
