// Stand-in for the background-work library's worker launch block (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package p2;

import androidx.work.impl.WorkerWrapper;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The block a worker runs in. The stand-in has no worker classes to run, so the work ends at once
 * and asks for no reschedule.
 */
public class e0 implements Function2<Object, Continuation<? super Boolean>, Object> {

    public e0(WorkerWrapper task, Continuation continuation, int kind) {
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Boolean> continuation) {
        return Boolean.FALSE;
    }
}
