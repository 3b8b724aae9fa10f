// Stand-in for the background-work library's start/stop token (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package androidx.work.impl;

import androidx.work.impl.model.WorkGenerationalId;

public class StartStopToken {
    public final WorkGenerationalId a;

    public StartStopToken(WorkGenerationalId a) {
        this.a = a;
    }
}
