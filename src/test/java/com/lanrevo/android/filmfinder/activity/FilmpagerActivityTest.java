/*
 * Tests the paged film list, which either searches a source page by page or shows the children of
 * a collection item. Searches go to a MockSite whose dispatcher returns the same twelve-film body
 * for every request. AsyncTask work is run inline or held back depending on the test, and pages
 * are stepped through the next and previous menu items. The tests cover titles and menu state,
 * cancelled and stale searches, restored list position, recreation, lifecycle order and closing
 * the screen.
 */
package com.lanrevo.android.filmfinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import app.model.MovieDetails;
import app.model.ResultItem;
import app.net.MockSite;
import app.net.SourceRegistry;
import app.source.FilmSource;
import app.ui.LoadTask;

import com.lanrevo.android.filmfinder.R;

import java.util.ArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FilmpagerActivityTest {

    private static final String DFI = "DFI Det Danske Filminstitut";

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource dfi = SourceRegistry.findSource(DFI);
    /**
     * Saved so tearDown can put back the source's real search URL.
     */
    private final String searchUrl = dfi.searchUrl;

    /** The site answers every search, whatever its page, with its 12 films. */
    @Before
    public void setUp() {
        // QQQ is replaced by the query and a skip parameter is appended, so the first page asks
        // for /v1/film?take=20&Title=heat&skip=0, with take set to pageSize.
        dfi.searchUrl = site.url("/v1/film?take=" + dfi.pageSize + "&Title=QQQ");
        StringBuilder films = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            films.append(i > 0 ? "," : "").append("{\"Id\":").append(i).append(",\"Title\":\"Film ").append(i).append("\"}");
        }
        String body = "{\"TotalResultCount\":12,\"FilmList\":[" + films + "]}";
        site.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(body);
            }
        });
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        dfi.searchUrl = searchUrl;
    }

    /**
     * Builds a view intent for a named collection whose children are films titled Film 0, Film 1
     * and so on, passed as the item extra.
     */
    private static Intent collection(int films) {
        ResultItem item = new ResultItem();
        item.name = "Collection";
        for (int i = 0; i < films; i++) {
            MovieDetails film = new MovieDetails();
            film.putValue("title", "Film " + i);
            item.children.add(film);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClassName("com.lanrevo.android.filmfinder", FilmpagerActivity.class.getName());
        intent.putExtra("item", item);
        return intent;
    }

    /**
     * Starts a search for heat in the DFI source; idling after setup lets the inline search
     * deliver its first page.
     */
    private static ActivityController<FilmpagerActivity> search() {
        Intent intent = new Intent();
        intent.setClassName("com.lanrevo.android.filmfinder", FilmpagerActivity.class.getName());
        intent.putExtra("query", "heat");
        intent.putExtra("sourceKey", DFI);
        ActivityController<FilmpagerActivity> controller = Robolectric.buildActivity(FilmpagerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String firstRow(FilmpagerActivity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        return ((MovieDetails) list.getAdapter().getItem(0)).getValue("title");
    }

    private static void click(FilmpagerActivity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nextAndPreviousChangePageAndMenuTitles() throws Exception {
        FilmpagerActivity activity = search().get();
        // The title joins the total result count, 12, with the query.
        assertEquals("12 heat", activity.getTitle().toString());
        assertEquals("Film 0", firstRow(activity));
        assertEquals("/v1/film?take=20&Title=heat&skip=0", site.nextPath());
        click(activity, R.id.action_next);
        assertEquals("Film 5", firstRow(activity));
        // On page index 1 the menu items name their neighbours by 1-based number: Page 1 behind
        // and Page 3 ahead.
        assertEquals("< Page 1", activity.previousItem.getTitle().toString());
        assertEquals("Page 3 >", activity.nextItem.getTitle().toString());
        click(activity, R.id.action_next);
        // Twelve results give three pages, so next is disabled on the third.
        assertFalse(activity.nextItem.isEnabled());
        click(activity, R.id.action_previous);
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("Film 5", firstRow(activity));
    }

    @Test
    public void aSearchCancelledOnPauseStartsAgainOnResume() {
        // Tasks are dropped rather than run, so the first search is still pending when the
        // activity pauses.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        ActivityController<FilmpagerActivity> controller = search();
        LoadTask cancelled = controller.get().loadTask;
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // The pause cancelled the pending search, and the saved state records that a task was
        // running so it can be started again.
        assertTrue(saved.getBoolean("taskRunning"));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Film 0", firstRow(controller.get()));
        // The cancelled task's progress dialog is closed rather than left over the restarted
        // search.
        assertFalse(cancelled.progressDialog.isShowing());
    }

    @Test
    public void aPageLeftBeforeItsSearchEndsIsNotFilled() {
        FilmpagerActivity activity = search().get();
        ArrayList<Runnable> held = new ArrayList<>();
        // Searches are queued in held instead of running, so the page 2 search is still waiting
        // when the test goes back to page 1.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        click(activity, R.id.action_next);
        click(activity, R.id.action_previous);
        // Running the held search late must not overwrite page 1, which still starts with Film 0
        // rather than Film 5.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Film 0", firstRow(activity));
    }

    @Test
    public void aPageLeftAndComeBackToKeepsItsState() {
        Intent intent = collection(12).putExtra("sourceKey", DFI);
        FilmpagerActivity activity = Robolectric.buildActivity(FilmpagerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);
        // Scrolls so that row 6 is the first visible row. After leaving the page and coming back
        // the list is a new ListView, yet its position is restored.
        list.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, list.getFirstVisiblePosition());
        click(activity, R.id.action_next);
        click(activity, R.id.action_previous);
        ListView again = activity.findViewById(android.R.id.list);
        assertTrue(again != list);
        assertEquals(6, again.getFirstVisiblePosition());
    }

    @Test
    public void recreatingKeepsTheResultsAndThePage() {
        ActivityController<FilmpagerActivity> controller = search();
        click(controller.get(), R.id.action_next);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FilmpagerActivity activity = controller.get();
        assertEquals(1, activity.pager.getCurrentItem());
        // The recreated activity keeps the twelve-film response and shows page index 1 again,
        // starting at Film 5.
        assertEquals(12, activity.response.size);
        assertEquals("Film 5", firstRow(activity));
        assertEquals("< Page 1", activity.previousItem.getTitle().toString());
    }

    @Test
    public void showsTheChildrenOnTheFirstPage() {
        FilmpagerActivity activity = Robolectric.buildActivity(FilmpagerActivity.class, collection(12)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(android.R.id.list);
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("Collection", activity.getTitle().toString());
        // Twelve children fill the first page's list while the pager offers three pages, with
        // previous disabled at the start.
        assertEquals(3, activity.adapter.getItemCount());
        assertFalse(activity.previousItem.isEnabled());
        assertEquals("Page 2 >", activity.nextItem.getTitle().toString());
        assertTrue(activity.nextItem.isEnabled());
    }

    @Test
    public void observersSeeTheActivityStatesInOrder() {
        ArrayList<String> seen = new ArrayList<>();
        LifecycleEventObserver observer = (owner, event) -> seen.add(event.name());
        ActivityController<FilmpagerActivity> controller = Robolectric.buildActivity(FilmpagerActivity.class, collection(1));
        controller.get().getLifecycle().addObserver(observer);
        controller.setup();
        ArrayList<String> late = new ArrayList<>();
        // This observer is added after setup, when the activity is already resumed. The lifecycle
        // replays ON_CREATE, ON_START and ON_RESUME to it, so both lists end up identical.
        controller.get().getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> late.add(event.name()));
        controller.pause().stop().destroy();
        assertEquals("[ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY]", seen.toString());
        assertEquals("[ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY]", late.toString());
        assertEquals(Lifecycle.State.DESTROYED, controller.get().getLifecycle().getCurrentState());
    }

    @Test
    public void backAndHomeCloseTheScreen() {
        FilmpagerActivity activity = Robolectric.buildActivity(FilmpagerActivity.class, collection(1)).setup().get();
        // Both back and the home menu item finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        FilmpagerActivity other = Robolectric.buildActivity(FilmpagerActivity.class, collection(1)).setup().get();
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }
}
