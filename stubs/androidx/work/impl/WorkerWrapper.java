// Stand-in for the background-work library's worker wrapper (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package androidx.work.impl;

import androidx.work.impl.model.WorkSpec;

public class WorkerWrapper {
    public final WorkSpec a;
    public final Processor.Executors d;

    public WorkerWrapper(i4.b1_2 builder) {
        this.a = builder.workSpec;
        this.d = builder.executors;
    }
}
