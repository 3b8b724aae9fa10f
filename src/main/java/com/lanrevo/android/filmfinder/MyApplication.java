/*
 * Sets up app-wide networking when the process starts: it builds an OkHttp client with a
 * user-agent interceptor and gives it to an image-loader builder as its downloader. It then
 * installs the built loader as the shared Picasso singleton and starts a background thread running
 * a cache warmer. The singleton is assigned while holding a lock on the Picasso class, and
 * assignment fails if a loader is already installed.
 */
package com.lanrevo.android.filmfinder;

import android.app.Application;

import app.net.CacheWarmer;
import app.net.UserAgentInterceptor;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

import app.util.ErrorUtil;

public class MyApplication extends Application {

    /**
     * Kind argument passed to the CacheWarmer started in onCreate.
     */
    public final static int CACHE_WARMER_KIND = 0;


    @Override
    public final void onCreate() {
        super.onCreate();

        OkHttpClient.Builder localBuilder = new OkHttpClient.Builder();
        // The user-agent interceptor must be in the builder's list before the client is built from it.
        localBuilder.interceptors().add(new UserAgentInterceptor());
        OkHttpClient localHttpClient = localBuilder.build();
        Picasso.Builder localImageLoaderBuilder = new Picasso.Builder(this);
        OkHttp3Downloader localDownloader = new OkHttp3Downloader(localHttpClient);
        if (localImageLoaderBuilder.b_3 == null) {
            localImageLoaderBuilder.b_3 = localDownloader;
            Picasso localImageDispatcher = localImageLoaderBuilder.a();
            synchronized (Picasso.class) {
                if (Picasso.singleton != null) {
                    throw new IllegalStateException("Singleton instance already exists.");
                } else {
                    Picasso.singleton = localImageDispatcher;
                }
            }
            // The warmer thread starts only after the singleton is installed, and only in the
            // branch where the builder's downloader was still unset.
            new Thread(new CacheWarmer(CACHE_WARMER_KIND, this)).start();
        } else {
            ErrorUtil.failState("Downloader already set.");
        }

    }


}
