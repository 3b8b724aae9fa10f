// Stands in for androidx.fragment's BackStackRecord, a fragment transaction: its operations are
// add (doAddOp, command 1), setMaxLifecycle and remove; commitNow() commits them at once.
package androidx.fragment.app;

import androidx.lifecycle.Lifecycle;

import app.fragment.HostFragmentManager;
import app.fragment.HostedFragment;

import java.util.ArrayList;

public final class BackStackRecord {
    public final HostFragmentManager manager;
    private final ArrayList<Object[]> ops = new ArrayList<>();

    public BackStackRecord(HostFragmentManager manager) {
        this.manager = manager;
    }

    /** The container id and tag are kept by no one here: pages put views in place themselves. */
    public void doAddOp(int containerId, HostedFragment fragment, String tag, int command) {
        ops.add(new Object[]{command, fragment, null});
    }

    public void setMaxLifecycle(HostedFragment fragment, Lifecycle.State state) {
        ops.add(new Object[]{10, fragment, state});
    }

    public void remove(HostedFragment fragment) {
        ops.add(new Object[]{3, fragment, null});
    }

    public void commitNow() {
        // The operations go straight to the manager: this method neither forbids the back stack
        // nor checks for saved state, as the library's commitNow does.
        manager.execute(ops);
    }
}
