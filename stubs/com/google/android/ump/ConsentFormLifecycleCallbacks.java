// Stand-in for the consent SDK's form lifecycle watcher: consent is "not required" unless a caller stores another status.
package com.google.android.ump;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Registered while a form is shown; the stand-in form needs nothing done on any activity event. */
public class ConsentFormLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public ConsentFormLifecycleCallbacks(ConsentForm form, Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
    }

    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity a) {
    }

    @Override
    public void onActivityResumed(Activity a) {
    }

    @Override
    public void onActivityPaused(Activity a) {
    }

    @Override
    public void onActivityStopped(Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
    }
}
