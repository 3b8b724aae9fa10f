// Stand-in for the background-work library's execution listener (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package androidx.work.impl;

import androidx.work.impl.model.WorkGenerationalId;

public interface ExecutionListener {
    void b(WorkGenerationalId workId, boolean needsReschedule);
}
