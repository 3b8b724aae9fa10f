// Stand-in for the ads SDK's repeated-field list: no ad is ever loaded or shown.
package ads_mobile_sdk;

import java.util.AbstractList;
import java.util.ArrayList;

/** A list that can be changed only while a is true. */
public class j_2 extends AbstractList<Object> implements app.runtime.RepeatedList<Object> {
    public boolean a;
    private final ArrayList<Object> items = new ArrayList<>();

    public j_2(boolean a) {
        this.a = a;
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, Object element) {
        if (!a) {
            throw new UnsupportedOperationException();
        }
        items.add(index, element);
    }
}
