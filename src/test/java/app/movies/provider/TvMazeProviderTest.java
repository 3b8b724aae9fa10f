/*
 * Checks TVmaze. search() reads an array of scored hits and takes the title, year, genres and
 * network from each show. loadDetails() requests detailUrl with III replaced by the show id, so
 * the cast comes embedded in the answer. It reads the rating and the cast from that answer. The
 * test changes searchUrl, detailUrl and HtmlUtils.country, and restore() writes them back.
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
public class TvMazeProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource tvMaze = SourceRegistry.findSource("TVmaze.com");
    private final String searchUrl = tvMaze.searchUrl;
    private final String detailUrl = tvMaze.detailUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        tvMaze.searchUrl = searchUrl;
        tvMaze.detailUrl = detailUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsTheShowsAndDetailsReadTheCast() throws Exception {
        tvMaze.searchUrl = site.url("/search/shows?q=QQQ");
        tvMaze.detailUrl = site.url("/shows/III?embed=cast");
        site.answer("[{\"score\":0.9,\"show\":{\"id\":171,\"name\":\"How I Met Your Mother\",\"genres\":[\"Comedy\",\"Romance\"],"
                + "\"premiered\":\"2005-09-19\",\"network\":{\"name\":\"CBS\",\"country\":{\"name\":\"United States\"}}}},"
                + "{\"score\":0.5,\"show\":{\"id\":172,\"name\":\"Mother\"}}]");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Mother");
        params.put("position", "0");
        ItemList list = tvMaze.search(params);
        assertEquals("/search/shows?q=Mother", site.nextPath());
        // With no total in the answer, the size is the number of hits.
        assertEquals(2, list.size);
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("How I Met Your Mother", md.getValue("title"));
        // The year is taken from the premiered date, "2005-09-19".
        assertEquals("2005", md.getValue("year"));
        // The network name and the network's country are joined with ", ".
        assertEquals("CBS, United States", md.getValue("countries"));

        // The summary holds HTML markup around the text.
        site.answer("{\"id\":171,\"summary\":\"<p>Ted tells.</p>\",\"rating\":{\"average\":8.2},\"_embedded\":{\"cast\":["
                + "{\"person\":{\"id\":1,\"name\":\"Josh Radnor\",\"url\":\"http://tvmaze/p/1\"},\"character\":{\"name\":\"Ted\"}}]}}");
        HtmlUtils.country = "zz";
        tvMaze.loadDetails(md);
        assertEquals("/shows/171?embed=cast", site.nextPath());
        assertEquals(" Rating 8.2 ", md.getValue("rtg_rating"));
        // The actor's name is followed by the character in parentheses.
        assertEquals("Josh Radnor (Ted)", md.getValue("cast"));
        // The person link is the url given in the cast record.
        assertEquals("http://tvmaze/p/1", md.items.get(0).url);
    }
}
