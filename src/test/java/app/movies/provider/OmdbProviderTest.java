/*
 * Checks OMDb. search() sends the query and the year and skips results whose Type is not movie.
 * For each film it keeps, it fetches the full record from detailUrl, with III replaced by the
 * imdbID. loadDetails() then only adds the trailer link. searchUrl, detailUrl and
 * HtmlUtils.country are overridden for the test and restored after it.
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
public class OmdbProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource omdb = SourceRegistry.findSource("OMDb The Open Movie Database");
    private final String searchUrl = omdb.searchUrl;
    private final String detailUrl = omdb.detailUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        omdb.searchUrl = searchUrl;
        omdb.detailUrl = detailUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsEachFilmsRecordAndDetailsAddTheTrailer() throws Exception {
        omdb.searchUrl = site.url("/?s=QQQ");
        omdb.detailUrl = site.url("/?i=III&plot=full");
        // Only one record answer is queued, because only the movie result is fetched.
        site.answer("{\"Search\":[{\"imdbID\":\"tt1\",\"Type\":\"game\"},{\"imdbID\":\"tt0099785\",\"Type\":\"movie\"}],\"totalResults\":\"2\"}",
                "{\"Title\":\"Home Alone\",\"Year\":\"1990\",\"Director\":\"Chris Columbus\",\"Actors\":\"Macaulay Culkin\",\"Plot\":\"N/A\","
                        + "\"imdbID\":\"tt0099785\"}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Home Alone");
        params.put("year", "1990");
        params.put("position", "0");
        ItemList list = omdb.search(params);
        // The space in the query becomes "+", and the year is added as the y parameter.
        assertEquals("/?s=Home+Alone&y=1990", site.nextPath());
        // the game is left out without asking for its record
        assertEquals("/?i=tt0099785&plot=full", site.nextPath());
        // totalResults says 2, but the list size counts only the film that was kept.
        assertEquals(1, list.size);
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Home Alone", md.getValue("title"));
        assertEquals("Chris Columbus", md.getValue("directed"));
        // A Plot of "N/A" leaves the overview unset.
        assertEquals(null, md.getValue("overview"));

        HtmlUtils.country = "zz";
        omdb.loadDetails(md);
        // No request is made beyond the two that search() made.
        assertEquals(2, site.server.getRequestCount());
        assertEquals("https://www.imdb.com/title/tt0099785/videogallery/", md.getValue("trailer_url"));
    }
}
