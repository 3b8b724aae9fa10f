// Stands in for an R8-merged class. Its b_3 and L(token, reason) are WorkManager's WorkLauncherImpl
// as app.runtime.DispatchRunnable and TaskDispatcher use it.
package a6;

public class f_2 {
    public Object b_3;

    /** WorkLauncherImpl.stopWork; the work processor (b_3) is the runtime issue's stand-in. */
    public void L(Object token, int reason) {
    }
}
