/*
 * Checks MovieMeter.nl. search() requests the film list. During the search itself it asks
 * detailUrl for each film's own record, with III replaced by the id. loadDetails() later adds the
 * rating and the trailer without making a request. Both URLs and HtmlUtils.country are overridden
 * for the test and put back by restore().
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
public class MovieMeterProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource movieMeter = SourceRegistry.findSource("MovieMeter.nl");
    private final String searchUrl = movieMeter.searchUrl;
    private final String detailUrl = movieMeter.detailUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        movieMeter.searchUrl = searchUrl;
        movieMeter.detailUrl = detailUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsEachFilmsRecordAndDetailsAddTheTrailer() throws Exception {
        movieMeter.searchUrl = site.url("/api/film/?q=QQQ");
        movieMeter.detailUrl = site.url("/api/film/III");
        // Three answers are served in order: the list, the record of film 11 and the record of
        // film 12.
        site.answer("[{\"id\":11,\"title\":\"Love Actually\",\"year\":2003},{\"id\":12,\"title\":\"Love Story\",\"year\":1970}]",
                "{\"url\":\"http://mm/11\",\"plot\":\"Kerst.\",\"genres\":[\"Komedie\",\"Romantiek\"],\"actors\":[{\"name\":\"Hugh Grant\"},{\"name\":\"Emma Thompson\"}],"
                        + "\"directors\":[{\"name\":\"Richard Curtis\"}],\"average\":3.6,\"votes_count\":900,\"imdb\":\"tt0314331\"}",
                "{\"plot\":\"Tragiek.\"}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Love");
        params.put("position", "0");
        ItemList list = movieMeter.search(params);
        assertEquals("/api/film/?q=Love", site.nextPath());
        // The per-film requests follow the list request in the order of the list.
        assertEquals("/api/film/11", site.nextPath());
        assertEquals("/api/film/12", site.nextPath());
        assertEquals(2, list.size);
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Love Actually", md.getValue("title"));
        // The names of actors and of genres are joined with ", ".
        assertEquals("Hugh Grant, Emma Thompson", md.getValue("cast"));
        assertEquals("Komedie, Romantiek", md.getValue("genres"));
        // The second film's record holds only a plot, which is still read into its overview.
        assertEquals("Tragiek.", ((MovieDetails) list.entries.get(1)).getValue("overview"));

        HtmlUtils.country = "zz";
        movieMeter.loadDetails(md);
        // The count is still three, because loadDetails() builds everything from what search()
        // fetched.
        assertEquals(3, site.server.getRequestCount());
        assertEquals(" MovieMeter.nl 3.6 ", md.getValue("rtg_rating"));
        // The trailer link is built from the imdb id and points to the IMDb video gallery page.
        assertEquals("https://www.imdb.com/title/tt0314331/videogallery/", md.getValue("trailer_url"));
    }
}
