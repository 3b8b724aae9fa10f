// Stands in for androidx.fragment's BackStackRecord, a fragment transaction: its operations are
// add (f, command 1), set the maximum state (i) and remove (h); e() commits them at once.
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
    public void f(int containerId, HostedFragment fragment, String tag, int command) {
        ops.add(new Object[]{command, fragment, null});
    }

    public void i(HostedFragment fragment, Lifecycle.State state) {
        ops.add(new Object[]{10, fragment, state});
    }

    public void h(HostedFragment fragment) {
        ops.add(new Object[]{3, fragment, null});
    }

    public void e() {
        manager.execute(ops);
    }
}
