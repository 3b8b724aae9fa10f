// Stand-in for the background-work library's work spec (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package androidx.work.impl.model;

public class WorkSpec {
    public final String a;
    public final int t;

    public WorkSpec(String a, int t) {
        this.a = a;
        this.t = t;
    }
}
