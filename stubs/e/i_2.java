// Stand-in for an unidentified library's callback owner (TaskDispatcher kind 3).
package e;

public class i_2 {

    /** Takes the owner's pending callbacks. */
    public interface Poster {
        void a(d_2 pending);
    }

    public final Poster a;

    public i_2(Poster a) {
        this.a = a;
    }
}
