package app.ui;

import android.content.DialogInterface;

import com.lanrevo.android.filmfinder.activity.MainActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final MainActivity _activity;

    public FinishOnClickListener(MainActivity activity) {
        _activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this._activity.finish();
    }

}
