/*
 * Exercises the project's SuspendLambda and RestrictedContinuation against kotlinx dispatchers
 * from Java. A hand-built completion carries the dispatcher as its context and passes whatever it
 * is resumed with into a CompletableFuture, so the test thread can wait for work done on the
 * dispatcher thread.
 */
package coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.CompletedContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

import org.junit.Test;

public class CoroutineBasesTest {

    private static Continuation<Object> completion(CoroutineContext context, CompletableFuture<Object> result) {
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object value) {
                result.complete(value);
            }
        };
    }

    @Test
    public void suspendLambdaResumesOnItsDispatcherAndHandsItsResultOn() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "dispatcher"));
        CoroutineDispatcher dispatcher = ExecutorsKt.from(executor);
        CompletableFuture<Object> result = new CompletableFuture<>();
        SuspendLambda lambda = new SuspendLambda(1, completion(dispatcher, result)) {
            @Override
            protected Object invokeSuspend(Object value) {
                return value + " on " + Thread.currentThread().getName();
            }
        };

        // intercepted() wraps the lambda for the dispatcher in the completion's context, so
        // resuming it runs invokeSuspend on the thread named dispatcher rather than on the test
        // thread.
        lambda.intercepted().resumeWith("x");

        // The timeout turns a dispatch that never happens into a failure instead of a hung test.
        assertEquals("x on dispatcher", result.get(5, TimeUnit.SECONDS));
        // released through the dispatcher once done
        assertSame(CompletedContinuation.INSTANCE, lambda.intercepted());
        executor.shutdown();
    }

    @Test
    public void restrictedContinuationRejectsACompletionWithAContext() {
        CoroutineDispatcher dispatcher = ExecutorsKt.from(Executors.newSingleThreadExecutor());
        // As with Kotlin's restricted continuations, only a completion with an empty context is
        // accepted; the dispatcher makes the context non-empty, so construction itself throws.
        assertThrows(IllegalArgumentException.class, () -> new RestrictedContinuation(completion(dispatcher, new CompletableFuture<>())) {
            @Override
            protected Object invokeSuspend(Object value) {
                return value;
            }
        });
    }
}
