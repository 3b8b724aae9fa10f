/*
 * Runnable whose kind selects one of several bodies, each casting the three Object slots to the
 * types it needs. Kinds 1 and 2 run a Kotlin function unless an AtomicBoolean is set, then report
 * the result or the error to a completer. Kind 4 starts WorkManager work through a Processor, and
 * kind 3 handles that work's result. Kind 5 runs a javascript: URL in a player view, and any kind
 * without a matching case falls through to emoji font metadata loading. Kind 4 builds a kind 3
 * instance as its callback, so the two share the Processor's maps and its k lock.
 */
package app.runtime;

import ads_mobile_sdk.z13;

import android.content.Context;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.ExecutorShutdownCallback;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.emoji2.text.MetadataRepoLoader;
import androidx.emoji2.text.MetadataRepoLoaderCallback;
import androidx.work.Logger;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Arguments come in the order first, second, third, then kind. Each case does its own casts,
     * so slots of the wrong type show up only as a ClassCastException when run.
     */
    public DispatchRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // Kind 0 hands the HashMap and Context to z13.a; nothing is returned or caught
                // here.
                z13 target = (z13) first;
                HashMap hashMap = (HashMap) second;
                Context context = (Context) third;
                target.a(hashMap, context);
                return;
            }
            case 1: {
                AtomicBoolean atomicBoolean = (AtomicBoolean) first;
                t.h completer = (t.h) second;
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) third;
                // If the flag is already true the action is skipped and the completer is never
                // called.
                if (!atomicBoolean.get()) {
                    try {
                        action.invoke();
                        // Kind 1 throws away the action's return value and completes with null;
                        // kind 2 below passes the value on.
                        completer.a(null);
                    } catch (Throwable error) {
                        // Any Throwable, Errors included, goes to completer.b instead of escaping
                        // the runnable.
                        completer.b(error);
                    }
                }
                return;
            }
            case 2: {
                AtomicBoolean atomicBoolean2 = (AtomicBoolean) first;
                t.h completer2 = (t.h) second;
                kotlin.jvm.functions.Function0 action2 = (kotlin.jvm.functions.Function0) third;
                if (!atomicBoolean2.get()) {
                    try {
                        Object obj = action2.invoke();
                        completer2.a(obj);
                    } catch (Throwable error2) {
                        completer2.b(error2);
                    }
                }
                return;
            }
            case 3: {
                final Processor processor = (Processor) first;
                t.k future = (t.k) second;
                final WorkerWrapper workTask = (WorkerWrapper) third;
                processor.getClass();
                // Starts as true, so an interrupted or failed get still tells listeners to
                // reschedule.
                boolean reschedule = true;
                try {
                    // The future's value is unboxed as a Boolean; for example, a future holding
                    // false gives reschedule = false.
                    reschedule = ((Boolean) future.b.get()).booleanValue();
                } catch (InterruptedException | ExecutionException ignored) {
                    // Falls back to rescheduling when the result is unavailable.
                }
                synchronized (processor.k) {
                    final WorkGenerationalId workId = p8.l_2.u(workTask.a);
                    final String workKey = workId.a;
                    // processor.b is called only when processor.c returns this exact wrapper,
                    // compared by identity, so a different wrapper under the same key is left
                    // alone.
                    if (processor.c(workKey) == workTask) {
                        processor.b(workKey);
                    }
                    Logger.get().debug(Processor.l, Processor.class.getSimpleName() + " " + workKey + " executed; reschedule = " + reschedule);
                    // Listeners are notified while processor.k is still held, and each gets the
                    // generational id and the reschedule flag.
                    Iterator<ExecutionListener> it = processor.j.iterator();
                    while (it.hasNext()) {
                        it.next().b(workId, reschedule);
                    }
                }
                return;
            }
            case 4: {
                a6.f_2 owner = (a6.f_2) first;
                StartStopToken token = (StartStopToken) second;
                Processor processor2 = (Processor) owner.b_3;
                processor2.getClass();
                final WorkGenerationalId workId2 = token.a;
                final String workKey2 = workId2.a;
                final ArrayList arrayList = new ArrayList();
                // The WorkSpec is read through processor2.e.n with a kind 1 TransactionCallable
                // that is also given arrayList; the same list later goes to the runner.
                WorkSpec workSpec = (WorkSpec) processor2.e.n(new TransactionCallable(processor2, arrayList, workKey2, 1));
                // Without a WorkSpec, a kind 7 TaskDispatcher on the d.d executor tells every
                // listener the work ended with reschedule false.
                if (workSpec == null) {
                    Logger.get().warning(Processor.l, "Didn't find WorkSpec for id " + workId2);
                    ((n4.j_2) processor2.d.d).execute(new TaskDispatcher(7, processor2, workId2));
                } else {
                    synchronized (processor2.k) {
                        boolean running;
                        // processor2.k is taken again while already held; Java monitors are
                        // reentrant, so this nested lock cannot deadlock the thread.
                        synchronized (processor2.k) {
                            running = processor2.c(workKey2) != null;
                        }
                        if (running) {
                            Set set = (Set) processor2.h.get(workKey2);
                            // Compares generation b of the first stored token with the requested
                            // id. If they are equal, the token joins the existing set; if not,
                            // listeners hear false.
                            if (((StartStopToken) set.iterator().next()).a.b == workId2.b) {
                                set.add(token);
                                Logger logger = Logger.get();
                                String tag = Processor.l;
                                logger.debug(tag, "Work " + workId2 + " is already enqueued for processing");
                            } else {
                                ((n4.j_2) processor2.d.d).execute(new TaskDispatcher(7, processor2, workId2));
                            }
                            return;
                        }
                        // A WorkSpec whose t differs from the requested generation is not started,
                        // and listeners hear false instead.
                        if (workSpec.t != workId2.b) {
                            ((n4.j_2) processor2.d.d).execute(new TaskDispatcher(7, processor2, workId2));
                            return;
                        }
                        final i4.b1_2 runner = new i4.b1_2(processor2.b, processor2.c, processor2.d, processor2, processor2.e, workSpec, arrayList);
                        final WorkerWrapper workTask2 = new WorkerWrapper(runner);
                        // The context is the dispatcher taken from workTask2.d.b_3 plus a new Job
                        // with no parent.
                        final kotlin.coroutines.CoroutineContext coroutineContext = ((kotlinx.coroutines.CoroutineDispatcher) workTask2.d.b_3).plus(kotlinx.coroutines.JobKt.Job(null));
                        final p2.e0 block = new p2.e0(workTask2, null, 1);
                        final kotlinx.coroutines.CoroutineStart start = kotlinx.coroutines.CoroutineStart.DEFAULT;
                        coroutineContext.getClass();
                        final t.k future2 = a.a_2.w(new o2.o_2(coroutineContext, start, block));
                        // A kind 3 instance registered through future2.b.a with the d.d executor;
                        // its body reads future2's Boolean result.
                        final DispatchRunnable callback = new DispatchRunnable(processor2, future2, workTask2, 3);
                        final n4.j_2 executor = (n4.j_2) processor2.d.d;
                        future2.b.a(callback, executor);
                        // Both g and h are keyed by the work key and updated inside the lock, so
                        // no other holder of processor2.k sees one map changed without the other.
                        processor2.g.put(workKey2, workTask2);
                        final HashSet<StartStopToken> tokens = new HashSet<>();
                        tokens.add(token);
                        processor2.h.put(workKey2, tokens);
                    }
                    // Logged after the lock is released; the early returns above skip this
                    // message.
                    final Logger logger2 = Logger.get();
                    final String tag2 = Processor.l;
                    final StringBuilder message = new StringBuilder();
                    message.append(Processor.class.getSimpleName());
                    message.append(": processing ");
                    message.append(workId2);
                    logger2.debug(tag2, message.toString());
                }
                return;
            }
            case 5: {
                u6.g_2 player = (u6.g_2) first;
                String name = (String) second;
                ArrayList argData = (ArrayList) third;
                // Example: name "play" with args [1, "a"] gives "javascript:play(1,a)".
                // joinToString adds no quoting, and limit -1 means no truncation.
                String message = "javascript:" + name + '(' + kotlin.collections.CollectionsKt.joinToString(argData, ",", "", "", -1, "...", null) + ')';
                player.loadUrl(message);
                return;
            }
        }
        // Reached by any kind that no case above matches, negative values included.
        final app.startup.EmojiInitializer emojiInitializer = (app.startup.EmojiInitializer) first;
        final MetadataRepoLoaderCallback callback = (MetadataRepoLoaderCallback) second;
        final ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) third;
        try {
            final FontRequestEmojiCompatConfig provider =
                    DefaultEmojiCompatConfig.create(emojiInitializer.context);
            // A null config goes to the throw below, so it ends on the same failure path as any
            // other error.
            if (provider != null) {
                final FontRequestMetadataLoader loader = (FontRequestMetadataLoader) provider.b;
                // The pool is set on the loader while its d lock is held, before load is called.
                synchronized (loader.d) {
                    loader.f = threadPoolExecutor;
                }
                ((MetadataRepoLoader) provider.b).load(
                        new ExecutorShutdownCallback(callback, threadPoolExecutor));
                return;
            }
            throw new RuntimeException("EmojiCompat font provider not available on this device.");
        } catch (Throwable error) {
            callback.onFailed(error);
            // The pool is shut down only on failure. On success it stays with the loader and
            // ExecutorShutdownCallback.
            threadPoolExecutor.shutdown();
        }
    }
}
