// Stand-in for an unidentified library's event (SuspendHandler).
package p4;

public class l_2 {
}
