/*
 * Click listener that sends each click, with its view and the stored qu target, to qu.a when mode
 * is 0 and to qu.b for any other mode.
 */
package app.runtime;

import ads_mobile_sdk.qu;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final int mode;
    public final qu target;

    public ClickForwarder(qu conversion, int mode) {
        this.mode = mode;
        this.target = conversion;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                qu.a(target, view);
                return;
            }
            default: {
                qu.b(target, view);
                return;
            }
        }
    }
}
