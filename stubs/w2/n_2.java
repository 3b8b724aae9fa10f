// Stand-in for the background-work library's work spec (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package w2;

public class n_2 {
    public final String a;
    public final int t;

    public n_2(String a, int t) {
        this.a = a;
        this.t = t;
    }
}
