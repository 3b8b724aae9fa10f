// Stand-in for the video player's playback quality (DispatchRunnable kind 5, TaskDispatcher kinds 9-11): no video is played.
package q6;

public class d_2 {
}
