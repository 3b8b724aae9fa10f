// Stand-in for the background-work library's execution listener (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package p2;

public interface b_2 {
    void b(w2.j_2 workId, boolean needsReschedule);
}
