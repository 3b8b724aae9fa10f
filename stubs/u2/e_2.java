// Stand-in for the background-work library's constraint tracker (TaskDispatcher default kind).
package u2;

public class e_2 {
    /** The current state of the constraint. */
    public Object e;
}
