// Stand-in for the background-work library's constraint listener (TaskDispatcher default kind).
package t2;

public interface a_2 {
    void a(Object state);
}
