/*
 * Runs one background load for a pager activity and shows a progress dialog while it runs. The
 * details constructor fetches full details for a MovieDetails from the given FilmSource. The
 * search constructor looks up the source by the bundle's sourceKey and searches with the bundle.
 * onPreExecute shows a dialog titled with the film or the query, doInBackground calls the source,
 * and onPostExecute dismisses the dialog and hands the result to the activity, which rebuilds its
 * pager and menu.
 */
package app.ui;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import app.model.ItemList;
import app.model.MovieDetails;
import app.net.SourceRegistry;
import app.runtime.AppUtil;
import app.source.FilmSource;

import com.lanrevo.android.filmfinder.R;
import com.lanrevo.android.filmfinder.activity.DetailsActivity;
import com.lanrevo.android.filmfinder.activity.FilmpagerActivity;

public final class LoadTask extends AsyncTask {
    /**
     * 0 means details and 1 means search; every callback uses it to cast param, result and
     * activity.
     */
    public final int kind;
    public final PagerActivity activity;
    public final FilmSource loader;
    public final Object param;
    public AlertDialog progressDialog;

    public LoadTask(DetailsActivity activity, FilmSource source, MovieDetails details) {
        kind = 0;
        this.activity = activity;
        this.loader = source;
        this.param = details;
    }

    public LoadTask(FilmpagerActivity activity, Bundle bundle) {
        kind = 1;
        this.activity = activity;
        this.param = bundle;
        // The source is resolved in the constructor, so onPreExecute can already read its name.
        this.loader = SourceRegistry.findSource(bundle.getString("sourceKey"));
    }

    @Override
    public final void onPreExecute() {
        final FilmSource loader = this.loader;
        final PagerActivity activity = this.activity;
        final Object parameter = this.param;
        switch (kind) {
            case 0: {
                String title = ((MovieDetails) parameter).getFullTitle();
                StringBuilder dialogText = new StringBuilder();
                dialogText.append(activity.getString(R.string.load_data_from));
                dialogText.append(" ");
                String message = AppUtil.joinUrl(dialogText, loader.name, "...");
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                // The dialog uses the progress layout as its view and is kept so onPostExecute can
                // dismiss it.
                dialog.setView(R.layout.progress);
                dialog.setTitle(title);
                dialog.setMessage(message);
                progressDialog = dialog.create();
                progressDialog.show();
                return;
            }
            default: {
                String query = ((Bundle) parameter).getString("query");
                StringBuilder dialogText = new StringBuilder();
                dialogText.append(activity.getString(R.string.search_on));
                dialogText.append(" ");
                String message = AppUtil.joinUrl(dialogText, loader.name, "...");
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setView(R.layout.progress);
                dialog.setTitle(query);
                dialog.setMessage(message);
                progressDialog = dialog.create();
                progressDialog.show();
                return;
            }
        }
    }

    @Override
    public final Object doInBackground(final Object[] array) {
        switch (kind) {
            case 0: {
                final MovieDetails details = (MovieDetails) param;
                final FilmSource loader = this.loader;
                // Runs off the main thread; loadDetails fetches the details, then adds the
                // offers.
                return loader.loadDetails(details);
            }
            default: {
                Bundle bundle = (Bundle) param;
                // Searches with the whole bundle; onPostExecute handles a null or empty result.
                return loader.searchItems(bundle);
            }
        }
    }

    @Override
    public final void onPostExecute(final Object result) {
        switch (kind) {
            case 0: {
                MovieDetails details = (MovieDetails) result;
                DetailsActivity detailsActivity = (DetailsActivity) activity;
                // The dialog is dismissed only if it is still showing, then dropped so it is not
                // dismissed twice.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                detailsActivity.item = details;
                // Page names depend on the loaded details, so they are recomputed before
                // setupAdapter builds pages from them.
                detailsActivity.pageNames = loader.getPageNames(details);
                detailsActivity.setupAdapter();
                detailsActivity.updateFirstMenuItem();
                detailsActivity.updateMenuItems();
                return;
            }
            default: {
                ItemList itemList = (ItemList) result;
                FilmpagerActivity filmpagerActivity = (FilmpagerActivity) activity;
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // A null or empty result shows a short toast and closes the activity. Otherwise
                // the result is stored, which getItemCount reads, and the pager, menu and title
                // are rebuilt.
                if (itemList != null && !itemList.entries.isEmpty()) {
                    filmpagerActivity.response = itemList;
                    filmpagerActivity.setupAdapter();
                    filmpagerActivity.updateMenuItems();
                    filmpagerActivity.setTitle(filmpagerActivity.buildTitle());
                } else {
                    Toast.makeText(filmpagerActivity, R.string.no_films, Toast.LENGTH_SHORT).show();
                    filmpagerActivity.finish();
                }
                return;
            }
        }
    }
}
