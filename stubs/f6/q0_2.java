// Stand-in for an unidentified library's session (SessionOwner).
package f6;

public class q0_2 {
}
