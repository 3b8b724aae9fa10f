// Stand-in for the background-work library's future resolver (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package o2;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

/** Runs the block as a coroutine and completes the future with its result. */
public class o_2 {
    public final CoroutineContext context;
    public final CoroutineStart start;
    public final p2.e0 block;

    public o_2(CoroutineContext context, CoroutineStart start, p2.e0 block) {
        this.context = context;
        this.start = start;
        this.block = block;
    }

    public final void a(t.h completer) {
        Deferred deferred = BuildersKt.async(CoroutineScopeKt.CoroutineScope(context),
                EmptyCoroutineContext.INSTANCE, start, (kotlin.jvm.functions.Function2) block);
        deferred.invokeOnCompletion(error -> {
            if (error == null) {
                completer.a(deferred.getCompleted());
            } else {
                completer.b(error);
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
