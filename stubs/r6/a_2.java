// Stand-in for the video player's player listener (DispatchRunnable kind 5, TaskDispatcher kinds 9-11): no video is played.
package r6;

public interface a_2 {
    void e(Object player, String videoId);

    void b(Object player, q6.c_2 state);

    void d(Object player, q6.d_2 quality);
}
