/*
 * Pager screen for one source, found by the sourceKey extra. It makes one page per search type the
 * source offers, or a single simple-search page when it offers none. The previous and next menu
 * items show the titles of the neighbouring pages and are greyed out at the ends. titleResIds must
 * be filled before updateMenuItems runs, because it indexes into it.
 */
package com.lanrevo.android.filmfinder.activity;

import android.os.Bundle;

import app.net.SourceRegistry;
import app.source.FilmSource;
import app.ui.FilmPagerAdapter;
import app.ui.PagerActivity;

import com.lanrevo.android.filmfinder.R;

/**
 * The search screen of one source: one tab per search the source offers, or the simple search
 * when it names none.
 */
public class SearchActivity extends PagerActivity {

    public String sourceKey;
    public int[] titleResIds;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry a "sourceKey" extra naming a source in SourceRegistry.
        sourceKey = getIntent().getExtras().getString("sourceKey");
        FilmSource source = SourceRegistry.findSource(sourceKey);
        setTitle(source.name);

        titleResIds = source.searchTypeResIds;
        // A null or empty list falls back to one simple-search page, so titleResIds always has at
        // least one entry.
        if (titleResIds == null || titleResIds.length == 0) {
            titleResIds = new int[] {R.string.search_simple};
        }
        // titleResIds is set before these calls, so updateMenuItems never finds it null.
        setupAdapter();
        updateMenuItems();
    }

    @Override
    public final FilmPagerAdapter createAdapter() {
        return new FilmPagerAdapter(this, this, 2);
    }

    @Override
    public final void updateMenuItems() {
        // With three pages at page 0, previous is disabled and blank and next reads "<page 1
        // title> >". At page 2 it is the other way round.
        int current = pager.getCurrentItem();

        // The menu items may not exist yet when this runs, so each one is checked for null.
        if (previousItem != null) {
            previousItem.setEnabled(current > 0);
            previousItem.setTitle(current > 0 ? "< " + getString(titleResIds[current - 1]) : "");
        }
        if (nextItem != null) {
            boolean hasNext = current < titleResIds.length - 1;
            nextItem.setEnabled(hasNext);
            nextItem.setTitle(hasNext ? getString(titleResIds[current + 1]) + " >" : "");
        }
    }
}
