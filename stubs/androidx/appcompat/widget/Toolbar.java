// Stands in for appcompat's androidx.appcompat.widget.Toolbar (an AAR that Maven Central does not
// serve), on the framework's Toolbar; the pager layout inflates it and
// AppCompatActivity.setSupportActionBar makes it the bar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * This Toolbar extends the framework Toolbar, while appcompat's Toolbar extends ViewGroup
 * directly.
 */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
