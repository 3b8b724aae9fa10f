/*
 * Opens the search screen for a given source key and checks its tabs, the rules the search button
 * applies to a query and the language codes the advanced tab passes on. start() must come first;
 * search() then types into the current field, presses the button and returns the activity that
 * press started, or null when nothing was started.
 */
package com.lanrevo.android.filmfinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import app.net.SourceRegistry;
import app.source.FilmSource;

import com.lanrevo.android.filmfinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private static SearchActivity start(String sourceKey) {
        Intent intent = new Intent();
        intent.setClassName("com.lanrevo.android.filmfinder", SearchActivity.class.getName());
        intent.putExtra("sourceKey", sourceKey);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent search(SearchActivity activity, String query) {
        EditText field = activity.findViewById(R.id.edit_search);
        field.setText(query);
        activity.findViewById(R.id.bt_search).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tabsAreTheSourcesSearchesOrTheSimpleSearch() {
        FilmSource tmdb = SourceRegistry.findSource("TMDb The Movie Database");
        SearchActivity withTypes = start(tmdb.name);
        assertEquals(tmdb.searchTypeResIds.length, withTypes.adapter.getItemCount());
        // The next menu item is titled after the second search type, with " >" appended, because
        // the first type's tab is the one showing.
        assertEquals(withTypes.getString(tmdb.searchTypeResIds[1]) + " >", withTypes.nextItem.getTitle().toString());

        SearchActivity simple = start("Kitsu (anime)");
        assertEquals(1, simple.adapter.getItemCount());
        assertEquals(R.string.search_simple, simple.titleResIds[0]);
    }

    @Test
    public void aQueryOfTwoCharactersOpensTheResults() {
        SearchActivity activity = start("Kitsu (anime)");
        // " a " is three characters long yet rejected, so the query is trimmed before the
        // two-character minimum applies.
        assertNull(search(activity, " a "));

        Intent results = search(activity, "heat");
        assertEquals(FilmpagerActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("heat", results.getStringExtra("query"));
        assertEquals("Kitsu (anime)", results.getStringExtra("sourceKey"));

        // This exact query is swapped for the source's defaultQuery instead of being sent as
        // typed.
        Intent sample = search(activity, "Testtest");
        assertEquals(SourceRegistry.findSource("Kitsu (anime)").defaultQuery, sample.getStringExtra("query"));
    }

    @Test
    public void advancedSearchOffersTheLanguagesItsSourceKnowsAndAll() {
        SearchActivity activity = start("MyDramaList");
        // The next menu item moves to the advanced tab; the looper is idled so anything the switch
        // posted has run before the spinner is looked up.
        shadowOf(activity).clickMenuItem(R.id.action_next);
        shadowOf(Looper.getMainLooper()).idle();
        Spinner languages = activity.findViewById(R.id.spinner_language);
        // Pairs of spinner label and the language extra expected for it, walked two at a time by
        // the loop below.
        String[] expected = {"Korean", "ko", "- All", ""};
        for (int i = 0; i < expected.length; i += 2) {
            languages.setSelection(((ArrayAdapter) languages.getAdapter()).getPosition(expected[i]));
            activity.findViewById(R.id.bt_search).performClick();
            assertEquals(expected[i + 1], shadowOf(activity).getNextStartedActivity().getStringExtra("language"));
        }
    }
}
