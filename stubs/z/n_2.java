// Stands in for ConstraintLayout's ConstraintSet (Google Maven only): b() copies the layout
// parameters of a layout's children by view id.
package z;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

public class n_2 {
    public final HashMap<Integer, ViewGroup.LayoutParams> constraints = new HashMap<>();

    public void b(ConstraintLayout layout) {
        constraints.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Keeps width and height only; ConstraintSet.clone copies constraints too.
            constraints.put(child.getId(), new ViewGroup.LayoutParams(child.getLayoutParams()));
        }
    }
}
