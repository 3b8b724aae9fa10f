// Stands in for recyclerview's RecyclerView.ViewHolder (an AAR that Maven Central does not serve):
// the item view (a), the position bound and its stable id (e).
package q1;

import android.view.View;

public class a1_2 {
    public final View a;
    public int position = -1;
    public long e = -1;

    public a1_2(View itemView) {
        this.a = itemView;
    }
}
