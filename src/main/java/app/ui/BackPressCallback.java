/*
 * Handles a back press in one of two ways, chosen by the constructor. For the main activity it
 * asks the activity to show its confirm dialog. For the fragment manager it first runs pending
 * actions, then pops the back stack if the manager's own back callback is enabled, or otherwise
 * passes the press on to the back dispatcher.
 */
package app.ui;

import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

import com.lanrevo.android.filmfinder.activity.MainActivity;

import app.fragment.HostFragmentManager;

import app.backpress.BackEventHost;

public final class BackPressCallback extends BackEventHost {
    /**
     * 0 selects the activity path and 1 the fragment manager path; owner is cast according to this
     * value.
     */
    public final int kind;
    public final Object owner;

    // Constructor for MainActivity
    public BackPressCallback(final MainActivity owner) {
        super(true);
        this.kind = 0;
        this.owner = owner;
    }

    // Constructor for the fragment manager
    public BackPressCallback(final HostFragmentManager owner) {
        super(false);
        this.kind = 1;
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (kind) {
            case 0: {
                InterstitialAd ad = MainActivity.interstitialAd;
                ((MainActivity) owner).showConfirmDialog();
                break;
            }
            default: {
                ((HostFragmentManager) owner).execPendingActions(true);
                if (((HostFragmentManager) owner).backCallback.isEnabled()) {
                    ((HostFragmentManager) owner).popBackStackImmediate();
                    break;
                }
                ((HostFragmentManager) owner).backDispatcher.c();
                break;
            }
        }
    }
}
