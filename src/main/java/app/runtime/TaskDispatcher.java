/*
 * Runnable whose kind picks one of fourteen bodies, each casting first and second to the types it
 * needs. Most kinds forward to a single call. Kinds 6 and 12 run a task and then call the
 * SerialExecutorImpl's a(). Kind 7 tells each Processor listener the work ended without
 * reschedule, and kinds 9 to 11 pass a value to each player listener. Any other kind notifies each
 * listener in a list with a tracker's e value.
 */
package app.runtime;

import ads_mobile_sdk.bd3;
import ads_mobile_sdk.ch2;
import ads_mobile_sdk.ev1;
import ads_mobile_sdk.v13;

import android.graphics.Typeface;

import androidx.work.impl.ExecutionListener;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.Iterator;
import java.util.List;

public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Runs the task and then lets the executor continue with the next one.
    public TaskDispatcher(Runnable runnable, SerialExecutorImpl executor) {
        // Fixes kind 12 and stores the executor in first and the runnable in second, matching the
        // order case 12 reads them in.
        this.kind = 12;
        this.second = runnable;
        this.first = executor;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                bd3.a((Integer) first, (Runnable) second);
                return;
            }
            case 1: {
                ev1.a((ev1) first, (String) second);
                return;
            }
            case 2: {
                ((v13) first).b((ch2) second);
                return;
            }
            case 3: {
                e.i_2 owner = (e.i_2) first;
                e.r_2 callback = (e.r_2) second;
                owner.a.a(new e.d_2(callback, owner));
                return;
            }
            case 4: {
                ((f0.b_2) first).h((Typeface) second);
                return;
            }
            case 5: {
                ((f6.w_2) first).s((b6.m_2) second);
                return;
            }
            case 6: {
                SerialExecutorImpl executor = (SerialExecutorImpl) first;
                Runnable runnable = (Runnable) second;
                try {
                    runnable.run();
                } finally {
                    executor.a();
                }
                return;
            }
            case 7: {
                Processor processor = (Processor) first;
                WorkGenerationalId workId = (WorkGenerationalId) second;
                // Each listener gets reschedule false while processor.k is held;
                // DispatchRunnable's kind 4 posts this when the work cannot start.
                synchronized (processor.k) {
                    Iterator<ExecutionListener> it = processor.j.iterator();
                    while (it.hasNext()) {
                        it.next().b(workId, false);
                    }
                }
                return;
            }
            case 8: {
                b0.i_2 holder = (b0.i_2) first;
                StartStopToken token = (StartStopToken) second;
                ((a6.f_2) holder.b_3).L(token, 3);
                return;
            }
            case 9: {
                q6.h bridge = (q6.h) first;
                String str = (String) second;
                u6.g_2 player = bridge.a;
                // Each listener gets the player's getInstance() result plus the string, in the
                // order the listener collection iterates.
                Iterator<r6.a_2> it2 = player.getListeners().iterator();
                while (it2.hasNext()) {
                    it2.next().e(player.getInstance(), str);
                }
                return;
            }
            case 10: {
                q6.h bridge2 = (q6.h) first;
                q6.c_2 value = (q6.c_2) second;
                u6.g_2 player2 = bridge2.a;
                Iterator<r6.a_2> it3 = player2.getListeners().iterator();
                while (it3.hasNext()) {
                    it3.next().b(player2.getInstance(), value);
                }
                return;
            }
            case 11: {
                q6.h bridge3 = (q6.h) first;
                q6.d_2 value2 = (q6.d_2) second;
                u6.g_2 player3 = bridge3.a;
                Iterator<r6.a_2> it4 = player3.getListeners().iterator();
                while (it4.hasNext()) {
                    it4.next().d(player3.getInstance(), value2);
                }
                return;
            }
            case 12: {
                Runnable runnable2 = (Runnable) second;
                SerialExecutorImpl executor2 = (SerialExecutorImpl) first;
                try {
                    runnable2.run();
                } finally {
                    executor2.a();
                }
                return;
            }
            // Covers every kind outside 0 to 12, negative values included.
            default: {
                List listeners = (List) first;
                u2.e_2 tracker = (u2.e_2) second;
                Iterator it5 = listeners.iterator();
                while (it5.hasNext()) {
                    ((t2.a_2) it5.next()).a(tracker.e);
                }
                return;
            }
        }
    }
}
