// Stand-in for the background-work library's generational work id (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package androidx.work.impl.model;

/**
 * Unlike the library's data class, equal ids here aren't equal: there is no equals or hashCode.
 */
public class WorkGenerationalId {
    public final String a;
    public final int b;

    public WorkGenerationalId(String a, int b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "WorkGenerationalId(workSpecId=" + a + ", generation=" + b + ')';
    }
}
