// Stand-in for the background-work library's worker wrapper (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package p2;

import androidx.work.impl.Processor;
import androidx.work.impl.model.WorkSpec;

public class g0_2 {
    public final WorkSpec a;
    public final Processor.Executors d;

    public g0_2(i4.b1_2 builder) {
        this.a = builder.workSpec;
        this.d = builder.executors;
    }
}
