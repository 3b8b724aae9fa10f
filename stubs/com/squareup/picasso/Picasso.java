// Stands in for the image loader's Picasso class (com.squareup.picasso), which can't be had here.
// It loads each image from its URL through the OkHttp client of its downloader on a background
// thread and delivers it on the main thread through its handler, ipc.CallbackHandler kind 3.
package com.squareup.picasso;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import image.BatchedAction;
import image.CacheEntry;
import image.ImageAction;
import image.RequestHandler;

import ipc.CallbackHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Picasso {

    public static volatile Picasso singleton;

    public final CallbackHandler handler = new CallbackHandler(Looper.getMainLooper(), 3);
    public final LruCache cache;
    public final RequestHandler requestHandler = new RequestHandler();
    public final OkHttp3Downloader downloader;
    final ThreadPoolExecutor service = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    // Main thread only: the action whose image each target is waiting for.
    final Map<Object, ImageAction> targetToAction = new HashMap<>();
    // The running fetch of each key, which later actions for the same key join.
    final Map<String, BatchedAction> hunterMap = new HashMap<>();

    Picasso(Context context, OkHttp3Downloader downloader) {
        this.downloader = downloader;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        cache = new LruCache(am.getMemoryClass() * 1024 * 1024 / 7);
        service.allowCoreThreadTimeOut(true);
    }

    public static Picasso get() {
        // Null until something stores singleton, unlike the real get(), which builds a default
        // instance on its first call.
        return singleton;
    }

    // An empty path is refused, as by the real loader.
    public RequestCreator load(String url) {
        // A null url throws NullPointerException here, while the real load returns a request that
        // only shows the placeholder.
        if (url.trim().isEmpty()) {
            throw new IllegalArgumentException("Path must not be empty.");
        }
        return new RequestCreator(this, Uri.parse(url));
    }

    // Binds the action to its target, dropping any earlier one; the image goes through the memory
    // cache check of the handler's message 13.
    void submit(ImageView target, ImageAction action) {
        cancelExistingRequest(target);
        targetToAction.put(target, action);
        handler.sendMessage(handler.obtainMessage(13, Collections.singletonList(action)));
    }

    public void cancelExistingRequest(Object target) {
        // Only forgets the binding and the fetch goes on, unlike the real cancel, which also
        // cancels the action in the dispatcher.
        targetToAction.remove(target);
    }

    public void enqueueAndSubmit(ImageAction action) {
        BatchedAction hunter;
        synchronized (hunterMap) {
            hunter = hunterMap.get(action.key);
            if (hunter != null) {
                if (hunter.actions == null) {
                    hunter.actions = new ArrayList();
                }
                hunter.actions.add(action);
                return;
            }
            hunter = new BatchedAction(this, action);
            hunterMap.put(action.key, hunter);
        }
        service.execute(hunter);
    }

    // Called on the fetch thread when the hunter is done; delivery is the handler's message 8.
    public void complete(BatchedAction hunter) {
        if (hunter.result != null) {
            cache.map.put(hunter.action.key, new CacheEntry(hunter.result));
        }
        synchronized (hunterMap) {
            hunterMap.remove(hunter.action.key);
        }
        handler.sendMessage(handler.obtainMessage(8, Collections.singletonList(hunter)));
    }

    // A bitmap replaces the placeholder; on failure the error resource does, if one was set.
    public void deliverAction(Bitmap bitmap, int loadedFrom, ImageAction action, Exception exception) {
        Object target = action.getTarget();
        if (targetToAction.get(target) != action) {
            return;
        }
        targetToAction.remove(target);
        if (bitmap != null) {
            action.target.setImageBitmap(bitmap);
        } else if (action.errorResId != 0) {
            action.target.setImageResource(action.errorResId);
        }
    }

    public static class Builder {

        private final Context context;
        // the downloader
        public OkHttp3Downloader b_3;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        // build()
        public Picasso a() {
            return new Picasso(context, b_3);
        }
    }
}
