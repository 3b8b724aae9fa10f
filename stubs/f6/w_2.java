// Stand-in for an unidentified library's receiver (TaskDispatcher kind 5).
package f6;

public interface w_2 {
    void s(b6.m_2 value);
}
