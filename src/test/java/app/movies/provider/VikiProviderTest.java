/*
 * Checks Viki. search() requests the site page of 10 that holds the list position, keeps the rows
 * for that position and takes the total from count. loadDetails() completes each MovieDetails from
 * the stored record without making a request. restore() writes back the searchUrl and
 * HtmlUtils.country that the test changes.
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
public class VikiProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource viki = SourceRegistry.findSource("Viki.com KR/CN/TW/JP");
    private final String searchUrl = viki.searchUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        viki.searchUrl = searchUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsTheSitePageAndDetailsKeepTheRecord() throws Exception {
        viki.searchUrl = site.url("/v4/search.json?per_page=10&term=QQQ");
        StringBuilder shows = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            // Seven shows, with ids 1c to 7c, all created in 2019 with origin kr.
            shows.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("c\",\"titles\":{\"en\":\"Guest ").append(i)
                    .append("\"},\"created_at\":\"2019-05-01T00:00:00Z\",\"origin\":{\"country\":\"kr\"},\"url\":{\"web\":\"http://v/").append(i).append("\"}}");
        }
        site.answer("{\"count\":17,\"response\":[" + shows + "]}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Guest");
        params.put("position", "1");
        ItemList list = viki.search(params);
        // page 1 holds rows 5..9 of the site's first page of 10
        assertEquals("/v4/search.json?per_page=10&term=Guest&page=1", site.nextPath());
        // count 17 is the total, not the seven shows received.
        assertEquals(17, list.size);
        assertEquals(2, list.entries.size());
        // Rows 5 and 6 are Guest 6 and Guest 7, so the second entry is Guest 7.
        MovieDetails md = (MovieDetails) list.entries.get(1);
        assertEquals("Guest 7", md.getValue("title"));

        // the search record holds the details: no further request
        HtmlUtils.country = "zz";
        viki.loadDetails(md);
        assertEquals(1, site.server.getRequestCount());
        // The year is taken from created_at.
        assertEquals("2019", md.getValue("year"));
        assertEquals("kr", md.getValue("countries"));
        // original_url is the record's web url, kept as given.
        assertEquals("http://v/7", md.getValue("original_url"));
    }
}
