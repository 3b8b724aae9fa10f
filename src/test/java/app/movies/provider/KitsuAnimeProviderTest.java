/*
 * Checks the Kitsu source. search() sends one request carrying the query and a page offset derived
 * from the list position, and keeps only the anime records. It takes the total from meta.count.
 * loadDetails() then fills the same MovieDetails from the record stored at search time, without
 * going back to the site. The test overrides the searchUrl and the static HtmlUtils.country, and
 * restore() puts both back.
 */
package app.movies.provider;

import static org.junit.Assert.assertEquals;

import app.model.ItemList;
import app.model.MovieDetails;
import app.net.HtmlUtils;
import app.net.MockSite;
import app.net.SourceRegistry;
import app.source.FilmSource;

import java.util.HashMap;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KitsuAnimeProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource kitsu = SourceRegistry.findSource("Kitsu (anime)");
    /**
     * Captured at construction so restore() can undo the test's change.
     */
    private final String searchUrl = kitsu.searchUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        kitsu.searchUrl = searchUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchKeepsTheAnimeOfTheSitePageAndDetailsKeepTheRecord() throws Exception {
        kitsu.searchUrl = site.url("/api/edge/anime?filter[text]=QQQ&page[limit]=20");
        // The second record is a manga with no attributes, so it is left out of the entries.
        site.answer("{\"meta\":{\"count\":42},\"data\":[{\"id\":\"7\",\"type\":\"anime\",\"attributes\":{\"slug\":\"love-live\","
                + "\"canonicalTitle\":\"Love Live\",\"titles\":{\"ja_jp\":\"ラブライブ\"},\"ageRating\":\"PG\",\"averageRating\":\"82.456\","
                + "\"youtubeVideoId\":\"yt7\",\"startDate\":\"2013\"}},{\"id\":\"8\",\"type\":\"manga\"}]}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Love");
        params.put("position", "4");
        ItemList list = kitsu.search(params);
        // page 4 holds rows 20..24: the site's second page of 20, from its first record
        assertEquals("/api/edge/anime?filter[text]=Love&page[limit]=20&page[offset]=20", site.nextPath());
        // list.size is meta.count, 42, not the single entry received.
        assertEquals(42, list.size);
        assertEquals(1, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Love Live", md.getValue("title"));

        // the search record holds the details: no further request
        HtmlUtils.country = "zz";
        kitsu.loadDetails(md);
        assertEquals(1, site.server.getRequestCount());
        assertEquals("ラブライブ", md.getValue("original_title"));
        // An averageRating of 82.456 is shown rounded to two decimals, as 82.46.
        assertEquals(" Rating 82.46 ", md.getValue("rtg_rating"));
        assertEquals("yt7", md.getValue("youtubeId"));
        // original_url joins siteUrl, "anime/" and the slug.
        assertEquals(kitsu.siteUrl + "anime/love-live", md.getValue("original_url"));
    }
}
