// Stand-in for the background-work library's serial executor (TaskDispatcher kinds 6 and 12).
package androidx.work.impl.utils;

import app.runtime.TaskDispatcher;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs the tasks one after another on the backing executor. */
public class SerialExecutorImpl implements Executor {
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;
    private Runnable active;

    public SerialExecutorImpl(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(new TaskDispatcher(command, this));
        if (active == null) {
            a();
        }
    }

    /** Starts the next task, if any. */
    public final synchronized void a() {
        active = tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
