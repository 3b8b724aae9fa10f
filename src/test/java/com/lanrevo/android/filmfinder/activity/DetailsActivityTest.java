/*
 * Tests the film details screen, a three-page pager of overview, offers and persons, fed by a
 * MockSite that answers the detail request. Each test points the source's detail URL at a template
 * on that site, runs AsyncTask work inline, and starts DetailsActivity with a MovieDetails and a
 * source key. Pages are then stepped through with the next and previous menu items. Source and
 * country settings changed for a test are saved in fields and put back afterwards.
 */
package com.lanrevo.android.filmfinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.model.MovieDetails;
import app.model.Offer;
import app.movies.provider.TmdbProvider;
import app.net.HtmlUtils;
import app.net.MockSite;
import app.net.SourceRegistry;
import app.screens.OfferPageFragment;
import app.source.FilmSource;
import app.ui.RowAdapter;

import com.lanrevo.android.filmfinder.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    private static final String DFI = "DFI Det Danske Filminstitut";

    @Rule
    public final MockSite site = new MockSite();

    /**
     * These originals are captured before setUp changes them, so tearDown can restore them for
     * later tests.
     */
    private final FilmSource dfi = SourceRegistry.findSource(DFI);
    private final String detailUrl = dfi.detailUrl;
    private final String country = HtmlUtils.country;

    @Before
    public void setUp() {
        // The III placeholder is filled with the film id, which start() checks as /v1/film/7.
        dfi.detailUrl = site.url("/v1/film/III");
        HtmlUtils.country = "zz";
        // Background work runs on the calling thread, so only the main looper has to be idled for
        // results to arrive.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        dfi.detailUrl = detailUrl;
        HtmlUtils.country = country;
    }

    private ActivityController<DetailsActivity> start() throws Exception {
        // The answer has one Instruktør and one Medvirkende credit, which is why the persons page
        // later lists two rows.
        ActivityController<DetailsActivity> controller = start(DFI, "{\"Id\":7,\"Title\":\"Heat\",\"Description\":\"Two crews\","
                + "\"Credits\":[{\"Name\":\"Ida\",\"Type\":\"Instruktør\"},{\"Name\":\"Bo\",\"Type\":\"Medvirkende\"}]}");
        assertEquals("/v1/film/7", site.nextPath());
        return controller;
    }

    private ActivityController<DetailsActivity> start(String sourceKey, String answer) {
        site.answer(answer);
        MovieDetails film = new MovieDetails();
        film.putValue("id", "7");
        film.putValue("title", "Heat");
        film.putValue("trailer_url", "http://127.0.0.1/heat.mp4");
        Intent intent = new Intent();
        intent.setClassName("com.lanrevo.android.filmfinder", DetailsActivity.class.getName());
        intent.putExtra("item", film);
        intent.putExtra("sourceKey", sourceKey);
        // setup() takes the activity through create, start and resume; idling then delivers the
        // loaded details to the pages.
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static void click(DetailsActivity activity, int id) {
        // Idling after the click lets any work it posted, such as a page change or a load, finish
        // before the test asserts.
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstPageShowsTheOverviewWithTheTrailerButton() throws Exception {
        DetailsActivity activity = start().get();
        assertEquals(0, activity.pager.getCurrentItem());
        assertEquals("Heat", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Two crews", ((TextView) activity.findViewById(R.id.tv_description)).getText().toString());
        // On the first page the previous item is the trailer button: it carries the source name
        // and an intent for ShowMp4m3u8Activity.
        assertEquals(DFI, activity.previousItem.getTitle().toString());
        assertEquals(ShowMp4m3u8Activity.class.getName(), activity.previousItem.getIntent().getComponent().getClassName());
        assertEquals(activity.getString(R.string.offers) + " >", activity.nextItem.getTitle().toString());
    }

    @Test
    public void nextAndPreviousChangePageAndMenuTitles() throws Exception {
        DetailsActivity activity = start().get();
        click(activity, R.id.action_next);
        assertEquals(1, activity.pager.getCurrentItem());
        assertEquals("< " + activity.getString(R.string.overview), activity.previousItem.getTitle().toString());
        assertEquals(activity.getString(R.string.persons) + " >", activity.nextItem.getTitle().toString());
        click(activity, R.id.action_next);
        // The persons page has two rows, one per credit, and no page follows it, so next is
        // disabled.
        assertEquals(2, ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getCount());
        assertEquals("< " + activity.getString(R.string.offers), activity.previousItem.getTitle().toString());
        assertFalse(activity.nextItem.isEnabled());
        click(activity, R.id.action_previous);
        assertEquals(1, activity.pager.getCurrentItem());
    }

    @Test
    public void anOfferRowReusedForASellerWithoutALogoKeepsNoLogo() throws Exception {
        DetailsActivity activity = start().get();
        click(activity, R.id.action_next);
        ListView list = activity.findViewById(android.R.id.list);
        ArrayList<Offer> offers = new ArrayList<>();
        offers.add(new Offer("Shop", "http://127.0.0.1/shop.png", "http://127.0.0.1/a", "9.99", "", 0));
        offers.add(new Offer("Other", null, "http://127.0.0.1/b", "5.00", "", 0));
        // A second adapter is built with the live offers page's owner fragment and two offers, the
        // second of which has no logo URL.
        RowAdapter adapter = new RowAdapter((OfferPageFragment) ((RowAdapter) list.getAdapter()).owner, activity, offers);
        View row = adapter.getView(0, null, list);
        // Binding offer 1 into the row made for offer 0 checks that a recycled row drops the
        // earlier logo instead of keeping it.
        adapter.getView(1, row, list);
        assertNull(((ImageView) row.findViewById(R.id.iv_thumbnail)).getDrawable());
    }

    @Test
    public void recreatingKeepsTheDataAndThePage() throws Exception {
        ActivityController<DetailsActivity> controller = start();
        click(controller.get(), R.id.action_next);
        click(controller.get(), R.id.action_next);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DetailsActivity activity = controller.get();
        assertEquals(2, activity.pager.getCurrentItem());
        assertEquals(3, activity.pageNames.length);
        assertEquals(2, ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getCount());
        assertEquals("< " + activity.getString(R.string.offers), activity.previousItem.getTitle().toString());
        // Only the initial request was made, so the recreated activity restored its data and page
        // rather than fetching again.
        assertEquals(1, site.server.getRequestCount());
    }

    @Test
    public void aPersonsPhotoOpensThePhotoAndItsRowThePersonsPage() throws Exception {
        TmdbProvider tmdb = (TmdbProvider) SourceRegistry.findSource("TMDb The Movie Database");
        String tmdbDetailUrl = tmdb.detailUrl;
        String language = tmdb.language;
        // TTT, III and LLL become movie, the film id and the language, giving
        // /3/movie/7?language=en. The finally block restores both fields because tearDown covers
        // only the DFI source.
        tmdb.detailUrl = site.url("/3/TTT/III?language=LLL");
        tmdb.language = "en";
        try {
            DetailsActivity activity = start(tmdb.name, "{\"id\":7,\"overview\":\"Two crews\","
                    + "\"credits\":{\"cast\":[{\"id\":8,\"name\":\"Robert D\",\"character\":\"Doc\",\"profile_path\":\"/rd.jpg\"}]}}").get();
            assertEquals("/3/movie/7?language=en", site.nextPath());
            click(activity, R.id.action_next);
            click(activity, R.id.action_next);
            ListView list = activity.findViewById(android.R.id.list);
            View row = list.getAdapter().getView(0, null, list);
            // The photo opens ImageActivity with the w185 image URL built from profile_path, while
            // a click on the row itself opens the page of person 8.
            row.findViewById(R.id.image_person).performClick();
            Intent image = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
            assertEquals("https://image.tmdb.org/t/p/w185/rd.jpg", image.getStringExtra("image"));
            row.performClick();
            assertEquals("https://www.themoviedb.org/person/8", shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            tmdb.detailUrl = tmdbDetailUrl;
            tmdb.language = language;
        }
    }
}
