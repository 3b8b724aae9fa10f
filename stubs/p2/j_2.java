// Stand-in for the background-work library's start/stop token (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package p2;

import androidx.work.impl.model.WorkGenerationalId;

public class j_2 {
    public final WorkGenerationalId a;

    public j_2(WorkGenerationalId a) {
        this.a = a;
    }
}
