/*
 * Tests the Israeli Film Database source. Its search reads one page that holds every entry as a
 * JSON array inside a script, and keeps only the matching films. Its details parse the film's own
 * page for text, cast, metadata, a trailer and a price offer. The test overwrites the search URL
 * and HtmlUtils.country, so both are captured when the instance is built and put back in restore.
 */
package app.movies.provider;

import static org.junit.Assert.assertEquals;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.Offer;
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
public class WordPressSourceTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource israeliFilms = SourceRegistry.findSource("Israeli Film Database");
    private final String searchUrl = israeliFilms.searchUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        israeliFilms.searchUrl = searchUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchFiltersThePageListAndDetailsReadTheFilmPage() throws Exception {
        // The search URL has no placeholder, so the query never goes into the request and the
        // filtering happens on the returned list, as the recorded path shows.
        israeliFilms.searchUrl = site.url("/search-js/");
        site.answer("<script>var films = JSON.parse('[{\"post_type\":\"film\",\"ID\":1,\"label\":\"Love Me Now\",\"desc\":\"Directed by: Dan Wolman\","
                + "\"url\":\"" + site.url("/film/love-me/") + "\"},{\"post_type\":\"person\",\"label\":\"Love\"},{\"post_type\":\"film\",\"label\":\"Other\"}]');</script>");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Love Me");
        params.put("position", "0");
        ItemList list = israeliFilms.search(params);
        assertEquals("/search-js/", site.nextPath());
        assertEquals(1, list.size);
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Love Me Now", md.getValue("title"));
        assertEquals("Dan Wolman", md.getValue("directed"));

        // The price inside the Watch Full Film link becomes an offer. The film-meta line splits on
        // commas into runtime, year and genre, and the embed iframe gives the video id yt1.
        site.answer("<div class=\"entry-content\"><p>A love story.</p></div><a>Watch Full Film 3.99 USD</a>"
                + "<div class=\"roles-row\"><h4><b>Cast:</b> <a href=\"http://p/ada/\">Ada Levi</a></h4></div>"
                + "<h3 class=\"film-meta center\">Love Me<br>95 min, 1986, Drama</h3><iframe src=\"//www.youtube.com/embed/yt1\"></iframe>");
        // Country zz keeps loadDetails from asking a country's store, as FilmSourceTest shows it
        // doing for ru and us, so the film page stays the only request and the only offer.
        HtmlUtils.country = "zz";
        israeliFilms.loadDetails(md);
        assertEquals("/film/love-me/", site.nextPath());
        assertEquals("A love story.", md.getValue("overview"));
        assertEquals("Ada Levi", md.getValue("cast"));
        // The cast link's href becomes the person item's URL, so the person points back at the
        // site.
        assertEquals("http://p/ada/", md.items.get(0).url);
        assertEquals("95 min", md.getValue("runtime"));
        assertEquals("Drama", md.getValue("genres"));
        assertEquals("yt1", md.getValue("youtubeId"));
        Offer offer = (Offer) md.extras.get(0);
        assertEquals("3.99", offer.curPrice.price.toPlainString());
    }
}
