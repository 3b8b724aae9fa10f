// Stand-in for an unidentified library's pending callback (TaskDispatcher kind 3).
package e;

public class d_2 {

    public d_2(r_2 callback, i_2 owner) {
    }
}
