// Stand-in for the background-work library's start/stop token (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package p2;

public class j_2 {
    public final w2.j_2 a;

    public j_2(w2.j_2 a) {
        this.a = a;
    }
}
