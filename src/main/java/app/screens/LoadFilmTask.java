package app.screens;

import android.os.AsyncTask;
import android.os.Bundle;

import app.model.ItemList;
import app.source.FilmSource;

/**
 * Runs the source search in the background and passes the resulting ItemList, or null, to the
 * fragment on completion, if it is still added to its activity.
 */
public final class LoadFilmTask extends AsyncTask {
    public final FilmPageFragment fragment;
    public final Bundle args;

    public LoadFilmTask(FilmPageFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public final Object doInBackground(Object... objectArray) {
        // Only the first source passed to execute is searched, and the array must be a
        // FilmSource[] or this cast fails.
        return ((FilmSource[]) objectArray)[0].searchItems(this.args);
    }

    @Override
    public final void onPostExecute(Object object) {
        ItemList list = (ItemList) object;
        if (this.fragment.isAdded()) {
            this.fragment.showResponse(list);
        }
    }
}
