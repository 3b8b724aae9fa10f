// Stand-in for merged helpers of the background-work and tracing libraries (DispatchRunnable, AppInitializer).
package p8;

import android.os.Build;
import android.os.Trace;

import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;

public final class l_2 {

    /** The generational id of a work spec. */
    public static WorkGenerationalId u(WorkSpec workSpec) {
        return new WorkGenerationalId(workSpec.a, workSpec.t);
    }

    /** Whether app tracing is on. */
    public static boolean F() {
        // Below API 29 this gives false, where androidx.tracing checks by reflection.
        return Build.VERSION.SDK_INT >= 29 && Trace.isEnabled();
    }

    /** A trace section label, at most 127 characters long. */
    public static String U(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
