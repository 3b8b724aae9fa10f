/*
 * Pager screen for one item's details. It reads the item, source key and location from the
 * launching intent, finds the source through SourceRegistry, and starts a LoadTask unless a
 * finished state is being restored. Saved state holds the item, both keys, the current page and
 * whether the load was still running; restoring it rebuilds the page names and the adapter and
 * then reselects the page. The menu items step between pages and are labelled with the
 * neighbouring page's name. On the first page the previous item instead opens a trailer when the
 * item has one.
 */
package com.lanrevo.android.filmfinder.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import app.model.MovieDetails;

import app.net.SourceRegistry;

import app.source.FilmSource;

import app.ui.FilmPagerAdapter;
import app.ui.LoadTask;
import app.ui.PagerActivity;

import java.util.HashMap;

/**
 * Shows the details of an item.
 */
public class DetailsActivity extends PagerActivity {

    public final static HashMap cache = new HashMap();

    public MovieDetails item;
    public String sourceKey;
    public String location;
    public FilmSource source;
    public LoadTask loadTask;

    /**
     * String resource ids, one per page, used to label the previous and next menu items; it is
     * filled from the source in onRestoreInstanceState.
     */
    public int[] pageNames;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        item = (MovieDetails)extras.getSerializable("item");
        setTitle(item.getValue("title"));

        sourceKey = extras.getString("sourceKey");
        source = SourceRegistry.findSource(sourceKey);
        location = extras.getString("location");

        // load the data unless a finished state is being restored
        if (savedInstanceState == null || savedInstanceState.getBoolean("taskRunning", false)) {
            // Also reached when the saved bundle says the load was still running, so an
            // interrupted load starts again from the intent's item.
            loadTask = new LoadTask(this, source, item);
            loadTask.execute();
        } else {
            // The saved item replaces the one read from the intent, because it may hold data that
            // an earlier load filled in.
            item = (MovieDetails)savedInstanceState.getSerializable("item");
        }
    }



    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Only a load that is still running is cancelled; cancel(true) also asks for its thread to
        // be interrupted.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }



    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        sourceKey = savedInstanceState.getString("sourceKey");
        location = savedInstanceState.getString("location");

        item = (MovieDetails)savedInstanceState.getSerializable("item");
        source = SourceRegistry.findSource(sourceKey);
        // pageNames must be set before updateMenuItems builds labels from it.
        pageNames = source.getPageNames(item);
        setupAdapter();

        int current = savedInstanceState.getInt("currentItem");
        // The page is selected only after setupAdapter, so the pager has pages to select from.
        pager.setCurrentItem(current);
    }



    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("sourceKey", sourceKey);
        outState.putString("location", location);
        outState.putSerializable("item", item);
        outState.putInt("currentItem", pager.getCurrentItem());

        // This flag is read in onCreate, so a recreated activity reruns a load that had not
        // finished.
        outState.putBoolean("taskRunning", loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING);
    }



    @Override
    public final FilmPagerAdapter createAdapter() {
        return new FilmPagerAdapter(this, this, 0);
    }


    @Override
    public final void updateMenuItems() {
        // Both items start disabled and are enabled only when a neighbour exists. For example, on
        // page 2 of 4 (counting from 0), previous reads "< " plus the name of page 1 and next
        // reads the name of page 3 plus " >".
        int current = pager.getCurrentItem();

        if (previousItem != null) {
            previousItem.setEnabled(false);
            if (current > 0) {
                previousItem.setEnabled(true);
                previousItem.setTitle("< " + getString(pageNames[current - 1]));
            } else {
                // On page 0 there is no earlier page, so the previous slot is given to the trailer
                // button.
                updateFirstMenuItem();
            }
        }
        if (nextItem != null) {
            nextItem.setEnabled(false);
            // If there is no adapter yet, next stays disabled.
            if (pager.getAdapter() != null && current < pager.getAdapter().getItemCount() - 1) {
                nextItem.setEnabled(true);
                nextItem.setTitle(getString(pageNames[current + 1]) + " >");
            }
        }
    }


    /**
     * @return a nullable intent
     */
    public final Intent buildTrailerIntent() {
        // A YouTube id takes priority over trailer_url. A url that does not start with "http"
        // gives null, just as a missing url does.
        String youtubeId = item.getValue("youtubeId");
        if (youtubeId != null) {
            Intent intent = new Intent(this, ShowYoutubeVideoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", item.getValue("title"));
            bundle.putString("youtubeId", youtubeId);
            intent.putExtras(bundle);
            return intent;
        }

        String url = item.getValue("trailer_url");
        if (url != null && url.startsWith("http")) {

            // The extension may appear anywhere in the url, not only at the end. Other http urls
            // are left to any app that handles ACTION_VIEW.
            if (url.contains(".m3u8") || url.contains(".mp4") || url.contains(".m4v")) {
                Intent intent = new Intent(this, ShowMp4m3u8Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", item.getValue("title"));
                bundle.putString("trailer_url", url);
                intent.putExtras(bundle);
                return intent;
            } else {
                return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
        }
        return null;
    }


    /**
     * Activate the button of the item, if there is one.
     */
    public final void updateFirstMenuItem() {
        // Acts only on page 0. The item's intent is launched when the menu entry is chosen, and
        // its title is the source's name.
        if (previousItem != null && pager.getCurrentItem() == 0) {
            Intent trailerIntent = buildTrailerIntent();

            if (trailerIntent == null) {
                previousItem.setEnabled(false);
                // The title is cleared so that the disabled slot shows no stale page label.
                previousItem.setTitle("");
            } else {
                previousItem.setEnabled(true);
                previousItem.setTitle(source.name);
                previousItem.setIntent(trailerIntent);
            }
        }
    }


}
