// Stand-in for an unidentified library's value (TaskDispatcher kind 5).
package b6;

public class m_2 {
}
