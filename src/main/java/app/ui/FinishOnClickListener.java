/*
 * Closes the MainActivity it holds when any dialog button is pressed.
 */
package app.ui;

import android.content.DialogInterface;

import com.lanrevo.android.filmfinder.activity.MainActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public FinishOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so every button finishes the activity.
        this.activity.finish();
    }

}
