// Stand-in for the consent SDK's form lifecycle watcher: consent is "not required" unless a caller stores another status.
package i4;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Closes the form when the activity it is shown over is destroyed. */
public class h implements Application.ActivityLifecycleCallbacks {
    public final k form;
    public final Activity activity;

    public h(k form, Activity activity) {
        this.form = form;
        this.activity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed == activity && form.f != null) {
            form.f.dismiss();
            form.a.unregisterActivityLifecycleCallbacks(this);
        }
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
