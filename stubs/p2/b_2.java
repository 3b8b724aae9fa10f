// Stand-in for the background-work library's execution listener (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package p2;

import androidx.work.impl.model.WorkGenerationalId;

public interface b_2 {
    void b(WorkGenerationalId workId, boolean needsReschedule);
}
