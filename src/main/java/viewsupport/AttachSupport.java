/*
 * A static helper with no instances; on attach it asks the framework to send the insets again.
 */
package viewsupport;

import android.view.View;

/** What a view does once it is attached. */
public final class AttachSupport {
    private AttachSupport() {
    }

    /** Asks for the window insets to be dispatched to the view again. */
    public static void onViewAttached(View view) {
        view.requestApplyInsets();
    }
}
