// Stands in for recyclerview's RecyclerView.Adapter (an AAR that Maven Central does not serve): its
// data observers (a), whether ids are stable (b_3), and the hooks androidx.recyclerview.widget.
// RecyclerView calls: a() count, b(position) id, c/f attached to/detached from a recycler view,
// e(parent) create a holder, d(holder, position) bind, h(holder) its view attached to the window,
// i(holder) recycled, g(holder) failed to recycle.
package q1;

import android.database.Observable;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class c0_2 {
    public final Observers a = new Observers();
    public boolean b_3;

    public abstract int a();

    public abstract long b(int position);

    public abstract void c(RecyclerView recyclerView);

    public abstract void d(a1_2 holder, int position);

    public abstract a1_2 e(ViewGroup parent);

    public abstract void f(RecyclerView recyclerView);

    public abstract boolean g(a1_2 holder);

    public abstract void h(a1_2 holder);

    public abstract void i(a1_2 holder);

    public static final class Observers extends Observable<Object> {
        /** Whether any observer is registered. */
        public boolean a() {
            return !mObservers.isEmpty();
        }
    }
}
