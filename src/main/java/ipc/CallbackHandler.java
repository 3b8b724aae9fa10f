/*
 * Handles messages posted to a looper according to a kind fixed at construction. Kind 3 drives
 * image requests: it cancels the request for a target, hands finished batches to their dispatcher,
 * or serves queued actions from the memory cache and submits the misses. Kind 4 reposts a fresh
 * message to itself every second, and every other kind defers to the base Handler. The message's
 * what code picks the branch and obj carries the payload, whose type must match that code or the
 * cast throws.
 */
package ipc;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import image.BatchedAction;
import image.CacheEntry;
import image.ImageAction;
import com.squareup.picasso.Picasso;
import image.MemoryCache;
import image.RequestHandler;

public class CallbackHandler extends Handler {

    /**
     * Selects the branch taken in handleMessage; only 3 and 4 have their own handling, and the
     * looper-only constructor sets 1.
     */
    public final int kind;

    public CallbackHandler(Looper looper) {
        super(looper);
        kind = 1;
        Looper.getMainLooper();
    }

    public CallbackHandler(Looper looper, Callback callback, int kind) {
        super(looper, callback);
        this.kind = kind;
    }

    public CallbackHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }

    public void handleMessage(Message message) {
        switch (kind) {
            case 3:
                ImageAction action;
                int size;
                switch (message.what) {
                    case 3:
                        action = (ImageAction) message.obj;
                        // Code 3 carries one action, and its dispatcher drops any request still
                        // registered for that action's target.
                        action.dispatcher.cancelExistingRequest(action.getTarget());
                        break;
                    case 8:
                        List batches = (List) message.obj;
                        size = batches.size();

                        for (int index = 0; index < size; ++index) {
                            BatchedAction batch = (BatchedAction) batches.get(index);
                            Picasso dispatcher = batch.dispatcher;
                            ImageAction single = batch.action;
                            ArrayList joined = batch.actions;
                            // A null joined list is treated like an empty one, and a batch with
                            // neither a single action nor joined actions delivers nothing.
                            boolean hasJoined = joined != null && !joined.isEmpty();
                            if (single != null || hasJoined) {
                                Uri uri = batch.data.uri;
                                Exception exception = batch.exception;
                                Bitmap bitmap = batch.result;
                                int loadedFrom = batch.loadedFrom;
                                if (single != null) {
                                    dispatcher.deliverAction(bitmap, loadedFrom, single, exception);
                                }

                                // Every joined action gets the same bitmap, source and exception
                                // as the single one, so a batch with one single and two joined
                                // actions makes three deliverAction calls.
                                if (hasJoined) {
                                    int joinedCount = joined.size();

                                    for (int joinedIndex = 0; joinedIndex < joinedCount; ++joinedIndex) {
                                        dispatcher.deliverAction(bitmap, loadedFrom, (ImageAction) joined.get(joinedIndex), exception);
                                    }
                                }
                            }
                        }
                        break;
                    case 13:
                        List actions = (List) message.obj;
                        size = actions.size();

                        for (int index = 0; index < size; ++index) {
                            action = (ImageAction) actions.get(index);
                            Picasso dispatcher = action.dispatcher;
                            String key = action.key;
                            Bitmap cached = null;
                            // The action's key is looked up in the dispatcher's memory cache, and
                            // a missing entry counts the same as a miss.
                            CacheEntry entry = (CacheEntry) ((MemoryCache) dispatcher.cache.map).get(key);
                            if (entry != null) {
                                cached = entry.bitmap;
                            }

                            // 0 reports a memory cache hit, 1 a miss
                            RequestHandler requestHandler = dispatcher.requestHandler;
                            if (cached != null) {
                                requestHandler.handler.sendEmptyMessage(0);
                            } else {
                                requestHandler.handler.sendEmptyMessage(1);
                            }

                            if (cached != null) {
                                // A hit is delivered at once with loadedFrom 1 and no exception,
                                // so only misses are queued for loading through enqueueAndSubmit.
                                dispatcher.deliverAction(cached, 1, action, (Exception) null);
                            } else {
                                dispatcher.enqueueAndSubmit(action);
                            }
                        }
                        break;
                    default:
                        // Any other what code reaching a kind 3 handler aborts with an
                        // AssertionError that names the code.
                        throw new AssertionError("Unknown handler message received: " + message.what);
                }
                break;
            case 4:
                // Reposts an empty message to itself after 1000 ms, so once started this handler
                // wakes every second until its messages are removed.
                sendMessageDelayed(obtainMessage(), 1000L);
                break;
            default:
                super.handleMessage(message);
        }
    }
}
