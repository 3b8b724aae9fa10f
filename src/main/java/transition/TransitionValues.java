/*
 * Holds the property values captured for one view during a transition, keyed by property name,
 * along with a list of targets.
 */
package transition;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TransitionValues {
    public final View view;
    public final HashMap values;
    public final ArrayList targets;

    public TransitionValues(View view) {
        this.values = new HashMap();
        this.targets = new ArrayList();
        this.view = view;
    }

    /**
     * Two instances are equal when they refer to the same view object and hold equal value maps;
     * the targets list plays no part.
     */
    public final boolean equals(Object other) {
        if (other instanceof TransitionValues) {
            TransitionValues that = (TransitionValues)other;
            if (this.view == that.view && this.values.equals(that.values)) {
                return true;
            }
        }

        return false;
    }

    public final int hashCode() {
        // Combines the same two parts that equals compares, so equal instances hash alike; it
        // needs a non-null view.
        int viewHash = this.view.hashCode();
        int valuesHash = this.values.hashCode();
        return viewHash * 31 + valuesHash;
    }

    public final String toString() {
        String text = "TransitionValues@".concat(Integer.toHexString(this.hashCode()));
        StringBuilder builder = new StringBuilder(":\n");
        text = text + builder.toString() + "    view = " + this.view + "\n";
        builder = new StringBuilder();
        builder.append(text);
        builder.append("    values:");
        text = builder.toString();
        HashMap map = this.values;
        // Each key is cast to String, so the map must hold only String keys for this to work.
        Iterator keys = map.keySet().iterator();

        while(keys.hasNext()) {
            Object key = keys.next();
            builder = new StringBuilder();
            builder.append(text);
            builder.append("    ");
            builder.append((String)key);
            builder.append(": ");
            builder.append(map.get(key));
            builder.append("\n");
            text = builder.toString();
        }

        return text;
    }
}
