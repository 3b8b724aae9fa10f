// Stands in for androidx.fragment's FragmentContainer: where a fragment host finds the views that
// fragments are put into.
package host;

import android.view.View;

public abstract class ViewContainer {
    public abstract View findViewById(int viewId);

    public abstract boolean hasDecorView();
}
