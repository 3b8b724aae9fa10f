package com.lanrevo.android.filmfinder;

import android.app.Application;

import app.net.CacheWarmer;
import app.net.UserAgentInterceptor;

import com.squareup.picasso.Picasso;

import g1.a_2;

import g8.b0_2;
import g8.c0_2;

import java.util.List;

import m.o_2;

import transition.Logger;

public class MyApplication extends Application {

    public final static int ZERO = 0;


    @Override
    public final void onCreate() {
        super.onCreate();

        b0_2 localBuilder = new b0_2();
        UserAgentInterceptor localUserAgentInterceptor = new UserAgentInterceptor();
        List localList = (localBuilder.c);
        // The user-agent interceptor must be in the builder's list before c0_2 is built from it.
        localList.add(localUserAgentInterceptor);
        c0_2 localHttpClient = new c0_2(localBuilder);
        a_2 localImageLoaderBuilder = new a_2(this);
        o_2 localDownloader = new o_2(27, localHttpClient);
        // The downloader may be set only once. If it is already set, failState runs and no
        // singleton or warmer is created.
        if (localImageLoaderBuilder.b_3 == null) {
            localImageLoaderBuilder.b_3 = localDownloader;
            Picasso localImageDispatcher = localImageLoaderBuilder.a();
            // The singleton is installed under the class lock, so a second install throws instead
            // of replacing it.
            synchronized (Picasso.class) {
                if (Picasso.singleton != null) {
                    throw new IllegalStateException("Singleton instance already exists.");
                } else {
                    Picasso.singleton = localImageDispatcher;
                }
            }
            // Cache warming runs on its own thread so that onCreate is not blocked.
            new Thread(new CacheWarmer(ZERO, this)).start();
        } else {
            Logger.failState("Downloader already set.");
        }

    }


}
