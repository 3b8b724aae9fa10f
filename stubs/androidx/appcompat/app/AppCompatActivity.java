// Stands in for appcompat's AppCompatActivity (an AAR that Maven Central does not serve), on the
// fragment-hosting activity: setSupportActionBar(toolbar) makes the toolbar the activity's bar,
// getSupportActionBar() gives that bar, whose setDisplayHomeAsUpEnabled(true) shows the up arrow
// (Home then reaches onOptionsItemSelected as android.R.id.home).
package androidx.appcompat.app;

import android.app.ActionBar;

import activity.HostActivity;

public class AppCompatActivity extends HostActivity {

    public final void setSupportActionBar(androidx.appcompat.widget.Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public final Bar getSupportActionBar() {
        ActionBar bar = getActionBar();
        // Each call wraps the platform bar in a new Bar, unlike appcompat, which returns the same
        // ActionBar instance.
        return bar == null ? null : new Bar(bar);
    }

    public static final class Bar {
        public final ActionBar bar;

        Bar(ActionBar bar) {
            this.bar = bar;
        }

        public final void setDisplayHomeAsUpEnabled(boolean showUp) {
            bar.setDisplayHomeAsUpEnabled(showUp);
        }
    }
}
