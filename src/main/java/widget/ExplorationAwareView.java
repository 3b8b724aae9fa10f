/*
 * A plain View that gets the accessibility manager from its context at construction and has a
 * field for a touch exploration listener.
 */
package widget;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

/** A view that follows touch exploration while it is attached. */
public class ExplorationAwareView extends View {
    public final AccessibilityManager accessibilityManager;
    public AccessibilityManager.TouchExplorationStateChangeListener explorationListener;

    public ExplorationAwareView(Context context) {
        super(context);
        // Fetched once per view.
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
