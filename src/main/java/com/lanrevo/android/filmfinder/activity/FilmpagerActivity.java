/*
 * Pager screen over a list of results. It builds the list directly from a ResultItem passed in the
 * intent, or else runs a LoadTask with the intent's extras to fetch the list. A running load is
 * cancelled on pause and on destroy. It is started again on resume, or on recreate when the saved
 * flag shows it did not finish. The response list is saved and restored as one bundle entry, and
 * the menu items step between numbered pages.
 */
package com.lanrevo.android.filmfinder.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import app.model.ItemList;
import app.model.MediaItem;
import app.model.MovieDetails;
import app.model.ResultItem;

import app.ui.FilmPagerAdapter;
import app.ui.LoadTask;
import app.ui.PagerActivity;

import com.lanrevo.android.filmfinder.R;

import java.util.ArrayList;

public class FilmpagerActivity extends PagerActivity {

    public String location;
    public ItemList response;
    public LoadTask loadTask;
    /**
     * Kept so that onResume can restart a cancelled load with the same arguments.
     */
    public Bundle extras;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        extras = intent.getExtras();

        // response is still null here, so the title is just the query string.
        setTitle(buildTitle());

        location = extras.getString("location");

        MediaItem item = (MediaItem)extras.getSerializable("item");

        // load the data unless a finished state is being restored
        if (item == null) {
            // Loading happens only when no item was passed in the intent; an item that is neither
            // null nor a ResultItem leads to neither a load nor an adapter.
            if (savedInstanceState == null || savedInstanceState.getBoolean("taskRunning", false)) {
                loadTask = new LoadTask(this, extras);
                loadTask.execute();
            }
        } else if (item instanceof ResultItem) {
            ResultItem result = (ResultItem)item;
            setTitle(result.name);

            ArrayList children = result.children;
            // Each child must be a MovieDetails, otherwise the cast below throws
            // ClassCastException.
            response = new ItemList(children.size());

            for (Object child : children) {
                response.add((MovieDetails)child);
            }

            setupAdapter();
            updateMenuItems();
        }
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }



    @Override
    public final void onPause() {
        // A running load is also cancelled on pause, not only on destroy; onResume starts it again.
        super.onPause();

        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }



    @Override
    public final void onResume() {
        super.onResume();

        // A load cancelled on pause never reaches onPostExecute, so its dialog is closed here.
        if (loadTask != null && loadTask.isCancelled()) {
            if (loadTask.progressDialog != null && loadTask.progressDialog.isShowing()) {
                loadTask.progressDialog.dismiss();
            }
            // A fresh task is needed because a cancelled AsyncTask cannot be executed again.
            loadTask = new LoadTask(this, extras);
            loadTask.execute();
        }
    }



    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        location = savedInstanceState.getString("location");

        // The restored list replaces anything onCreate built and becomes the adapter's data.
        response = (ItemList)savedInstanceState.getSerializable("response");
        setupAdapter();
        updateMenuItems();
    }



    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("location", location);
        outState.putSerializable("response", response);
        outState.putInt("currentItem", pager.getCurrentItem());

        // A load cancelled on pause counts as running, so a new onCreate starts it again.
        outState.putBoolean("taskRunning", loadTask != null
                && (loadTask.getStatus() == AsyncTask.Status.RUNNING || loadTask.isCancelled()));
    }



    @Override
    public final FilmPagerAdapter createAdapter() {
        return new FilmPagerAdapter(this, this, 1);
    }


    @Override
    public final void updateMenuItems() {
        // Without an adapter the count is taken as 1, so next stays disabled. With 5 pages: on
        // page 0, previous is disabled and next reads page 2; on page 4, previous reads page 4 and
        // next reads page 6 but is disabled.
        int pageCount = (adapter == null ? 1 : adapter.getItemCount());
        int current = pager.getCurrentItem();


        if (previousItem != null) {
            previousItem.setEnabled(false);
            if (current > 0) {
                previousItem.setEnabled(true);
                previousItem.setTitle("< " + getString(R.string.page) + " " + current);
            }
        }
        if (nextItem != null) {
            nextItem.setTitle(getString(R.string.page) + " " + (current + 2) + " >");
            nextItem.setEnabled(current < pageCount - 1);
        }
    }


    /**
     * When the response holds items, its size is put in front of the query; for example, 12 items
     * with query "x" give "12 x". Without extras the title is empty.
     */
    public final String buildTitle() {
        if (extras == null) {
            return "";
        }
        String query = extras.getString("query");
        if (response != null && response.size > 0) {
            query = response.size + " " + query;
        }
        return query;
    }


}
