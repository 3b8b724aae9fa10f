// Stand-in for the background-work library's work processor (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package androidx.work.impl;

import android.content.Context;

import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class Processor {
    public static final String l = "Processor";

    /** The executors work runs on: d the main-thread one, b_3 the coroutine dispatcher. */
    public static class Executors {
        public final Executor d;
        public final Object b_3;

        public Executors(Executor d, Object b_3) {
            this.d = d;
            this.b_3 = b_3;
        }
    }

    /** The work database: work specs and their tags by id. */
    public static class Database {
        public final HashMap<String, WorkSpec> specs = new HashMap<>();
        public final HashMap<String, List<String>> tags = new HashMap<>();

        /** Runs the body as one transaction. */
        public synchronized Object n(Callable body) {
            // Only the instance lock serializes the body here; no database transaction is opened
            // or rolled back, unlike Room's runInTransaction, which wraps the body in one.
            try {
                return body.call();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public final Context b;
    public final Object c;
    public final Executors d;
    public final Database e;
    public final HashMap g = new HashMap();
    public final HashMap h = new HashMap();
    public final ArrayList<ExecutionListener> j = new ArrayList<>();
    public final Object k = new Object();

    public Processor(Context context, Object configuration, Executors executors, Database database) {
        this.b = context;
        this.c = configuration;
        this.d = executors;
        this.e = database;
    }

    /** The running task for the work id, or null. */
    public final WorkerWrapper c(String workSpecId) {
        return (WorkerWrapper) g.get(workSpecId);
    }

    public final void b(String workSpecId) {
        g.remove(workSpecId);
        h.remove(workSpecId);
    }
}
