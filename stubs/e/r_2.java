// Stand-in for an unidentified library's callback (TaskDispatcher kind 3).
package e;

public class r_2 {
}
