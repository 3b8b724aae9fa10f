// Stand-in for the background-work library's worker wrapper builder (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package i4;

import android.content.Context;

import androidx.work.impl.Processor;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;

public class b1_2 {
    public final Processor.Executors executors;
    public final WorkSpec workSpec;

    public b1_2(Context context, Object configuration, Processor.Executors executors,
            Processor processor, Processor.Database database, WorkSpec workSpec, ArrayList tags) {
        // Only two arguments are kept; the real builder keeps all.
        this.executors = executors;
        this.workSpec = workSpec;
    }
}
