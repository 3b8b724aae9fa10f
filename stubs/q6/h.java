// Stand-in for the video player's JavaScript bridge (DispatchRunnable kind 5, TaskDispatcher kinds 9-11): no video is played.
package q6;

public class h {
    public final u6.g_2 a;

    public h(u6.g_2 a) {
        this.a = a;
    }
}
