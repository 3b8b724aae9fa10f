// Stand-in for the background-work library's main-thread executor (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package n4;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class j_2 implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
