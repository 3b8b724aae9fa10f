/*
 * Sends a paged search for the source in `filmOn` to a MockSite. It then checks that loadDetails
 * fills genres, poster and original URL from the search record without another request.
 * `searchUrl` and `HtmlUtils.country` are copied at construction and restored after the test.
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
public class FilmOnProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource filmOn = SourceRegistry.findSource("FilmOn.tv");
    private final String searchUrl = filmOn.searchUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        filmOn.searchUrl = searchUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsTheSitePageAndDetailsKeepTheRecord() throws Exception {
        // QQQ marks the query slot; `max_results=25` sets the site page size that the expected
        // `start_index` is based on.
        filmOn.searchUrl = site.url("/api/vod/search?term=QQQ&max_results=25");
        StringBuilder films = new StringBuilder();
        // Seven films come back, so rows 5..9 hold only rows 5 and 6; that gives two entries,
        // starting with "Gold 6".
        for (int i = 1; i <= 7; i++) {
            films.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"Gold ").append(i)
                    .append("\",\"release_year\":1990,\"genres\":[{\"name\":\"Drama\"},{\"name\":\"War\"}],\"poster\":{\"url\":\"http://p/").append(i).append(".jpg\"}}");
        }
        site.answer("{\"total_found\":7,\"response\":[" + films + "]}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Gold rush");
        params.put("position", "1");
        ItemList list = filmOn.search(params);
        // page 1 holds rows 5..9, all on the site's first page of 25
        assertEquals("/api/vod/search?term=Gold+rush&max_results=25&start_index=0", site.nextPath());
        assertEquals(7, list.size);
        assertEquals(2, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Gold 6", md.getValue("title"));

        // the search record holds the details: no further request
        HtmlUtils.country = "zz";
        filmOn.loadDetails(md);
        // The count stays at 1, the search request, which shows loadDetails made no fetch.
        assertEquals(1, site.server.getRequestCount());
        // The two genre names are joined with ", ", the poster object's `url` becomes the image,
        // and `original_url` is the source's own `siteUrl`.
        assertEquals("Drama, War", md.getValue("genres"));
        assertEquals("http://p/6.jpg", md.getImageUrl());
        assertEquals(filmOn.siteUrl, md.getValue("original_url"));
    }
}
