/*
 * Sends a paged search for the source in `mubi` to a MockSite and checks the request's path and
 * header. It then checks that loadDetails fills directors, countries and trailer from the search
 * record alone. `searchUrl` and `HtmlUtils.country` are copied at construction and written back in
 * `restore`.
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

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilmsProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource mubi = SourceRegistry.findSource("MUBI");
    private final String searchUrl = mubi.searchUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        mubi.searchUrl = searchUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsTheFilmsAndDetailsKeepTheRecord() throws Exception {
        mubi.searchUrl = site.url("/v4/search/films?query=QQQ&per_page=30");
        StringBuilder films = new StringBuilder();
        // Each film lists one director, a country array with an empty string in the middle, and
        // one trailer whose `url` holds the film number.
        for (int i = 1; i <= 7; i++) {
            films.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"Love ").append(i).append("\",\"year\":2000,"
                    + "\"directors\":[{\"name\":\"Claire Denis\"}],\"historic_countries\":[\"France\",\"\",\"Germany\"],"
                    + "\"optimised_trailers\":[{\"url\":\"http://t/").append(i).append(".mp4\"}]}");
        }
        // `total_count` of 37 becomes the list size even though only seven films are returned.
        // Rows 5..9 leave rows 5 and 6, which gives two entries starting with "Love 6".
        site.answer("{\"films\":[" + films + "],\"meta\":{\"total_count\":37}}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Love");
        params.put("position", "1");
        ItemList list = mubi.search(params);
        // `takeRequest` consumes the recorded request, as `nextPath` does in other tests, but it
        // also exposes the headers.
        RecordedRequest request = site.server.takeRequest();
        assertEquals("/v4/search/films?query=Love&per_page=30&page=1", request.getPath());
        // The search request is expected to carry a CLIENT header of "web".
        assertEquals("web", request.getHeader("CLIENT"));
        assertEquals(37, list.size);
        assertEquals(2, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Love 6", md.getValue("title"));

        // the search record holds the details: no further request
        HtmlUtils.country = "zz";
        mubi.loadDetails(md);
        // The request count stays at 1, so loadDetails needs nothing beyond the search answer.
        assertEquals(1, site.server.getRequestCount());
        assertEquals("Claire Denis", md.getValue("directed"));
        // The empty country string is skipped, leaving "France, Germany".
        assertEquals("France, Germany", md.getValue("countries"));
        assertEquals("http://t/6.mp4", md.getValue("trailer_url"));
    }
}
