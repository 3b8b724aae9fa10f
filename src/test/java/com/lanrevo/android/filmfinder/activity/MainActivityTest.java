/*
 * Drives the main screen under Robolectric and checks what a user reaches from it: one list row
 * per registered source, a logo tap that opens that source's search, a settings round trip that
 * hides a switched-off source, a question before back leaves, the consent step at startup and the
 * links menu entry. Every test starts the activity through start(), which also drains the main
 * looper, and tearDown clears the activity that startup hands to the shared HttpRequester.
 */
package com.lanrevo.android.filmfinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.net.HttpRequester;
import app.net.SourceRegistry;
import app.source.FilmSource;

import com.lanrevo.android.filmfinder.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        // HttpRequester.INSTANCE is static and so outlives each test; clearing its activity keeps
        // one test's activity from reaching the next.
        HttpRequester.INSTANCE.activity = null;
    }

    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup() runs the activity through resume, but anything it posted to the main looper
        // waits until the looper is idled, so assertions come after that work.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static ListView list(MainActivity activity) {
        return activity.findViewById(android.R.id.list);
    }

    @Test
    public void listsTheSourcesAndOpensOnesSearchOnATap() {
        MainActivity activity = start().get();
        ListView list = list(activity);
        assertEquals(SourceRegistry.sourcesByName.size(), list.getAdapter().getCount());
        assertEquals(activity, HttpRequester.INSTANCE.activity);

        FilmSource first = (FilmSource) list.getAdapter().getItem(0);
        // A null convertView makes the adapter inflate a fresh row, so this checks the adapter's
        // binding rather than a row on screen.
        View row = list.getAdapter().getView(0, null, list);
        TextView name = row.findViewById(R.id.text);
        assertEquals(first.name, name.getText().toString());
        // The click goes to the logo inside the row, not to the row itself; that alone is expected
        // to start the search for the row's source, keyed by its name.
        row.findViewById(R.id.logo).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first.name, next.getStringExtra("sourceKey"));
    }

    @Test
    public void aSourceSwitchedOffInTheSettingsIsNotListed() {
        ActivityController<MainActivity> main = start();
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        Intent settingsIntent = shadowOf(main.get()).getNextStartedActivity();
        // Pausing main before the settings screen runs and resuming it afterwards mirrors a real
        // return; the count check below passes only if the list is rebuilt on resume rather than
        // once at creation.
        main.pause();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, settingsIntent).setup().get();
        ListView settingsList = settings.findViewById(android.R.id.list);
        CheckBox box = (CheckBox) settingsList.getAdapter().getView(0, null, settingsList);
        assertTrue(box.isChecked());
        // No save step follows, so unchecking the box must itself record that the source is
        // switched off.
        box.setChecked(false);
        String off = ((FilmSource) ((app.model.SortableItem) box.getTag()).source).name;

        main.resume();
        ListView list = list(main.get());
        assertEquals(SourceRegistry.sourcesByName.size() - 1, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertFalse(off.equals(((FilmSource) list.getAdapter().getItem(i)).name));
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = start().get();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // AlertDialog buttons pass their click to a handler on the main looper, so the listener,
        // and the finish it calls, run only once the looper is idled.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentAndInterstitialRunThroughTheStandIns() {
        MainActivity activity = start().get();
        // The consent state was asked for; it is not required, so no form is shown, and the ads
        // stand-in loads no ad.
        assertTrue(activity.consentManager.updated);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(MainActivity.interstitialAd);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theMenuOpensTheLinks() {
        MainActivity activity = start().get();
        shadowOf(activity).clickMenuItem(R.id.action_links);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinksActivity.class.getName(), next.getComponent().getClassName());
    }
}
