/*
 * Runs at the start of each test's application setup, so MyApplicationTest sees a first install
 * succeed and can still provoke the second-install failure on purpose.
 */
package com.lanrevo.android.filmfinder;

import com.squareup.picasso.Picasso;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * On a device each app start is a new process, so MyApplication always finds no image loader
 * installed. Robolectric keeps static fields from one test to the next, so this clears the
 * singleton before each test's application is created.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        Picasso.singleton = null;
    }
}
