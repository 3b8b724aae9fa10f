/*
 * Sends a search for the source looked up in `freeMovieDb` to a MockSite, and its JSON answer
 * becomes an ItemList of MovieDetails. loadDetails then fetches the page at the hit's `#IMDB_IV`
 * address and reads the overview, poster and cast from the article markup. The source's
 * `searchUrl` and the static `HtmlUtils.country` are shared global state, so the fields copy them
 * when the test is built and `restore` writes them back for later tests.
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
public class ArticleSourceTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource freeMovieDb = SourceRegistry.findSource("Free Movie DB");
    private final String searchUrl = freeMovieDb.searchUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        freeMovieDb.searchUrl = searchUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsTheDescriptionsAndDetailsReadTheArticle() throws Exception {
        // QQQ is the query slot in the template; the path the site receives, `/search?q=Love`,
        // shows it replaced by the query text.
        freeMovieDb.searchUrl = site.url("/search?q=QQQ");
        // `#IMDB_IV` points back at the mock site so that the detail request also lands there; the
        // second entry has only a title but still counts towards the size of 2.
        site.answer("{\"ok\":true,\"description\":[{\"#TITLE\":\"Love Actually\",\"#YEAR\":2003,\"#IMDB_ID\":\"tt0314331\",\"#ACTORS\":\"Hugh Grant\","
                + "\"#IMDB_IV\":\"" + site.url("/title/tt0314331") + "\"},{\"#TITLE\":\"Love Story\"}]}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Love");
        params.put("position", "0");
        ItemList list = freeMovieDb.search(params);
        assertEquals("/search?q=Love", site.nextPath());
        assertEquals(2, list.size);
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Love Actually", md.getValue("title"));
        assertEquals("Hugh Grant", md.getValue("cast"));

        // The spoiler and italic tags are expected to drop out and leave plain text. The first
        // figure gives the poster, and the second figure's caption "name in title" gives the cast
        // name with the film title cut off.
        site.answer("<article><tg-spoiler><i>Eight couples</i> in London.</tg-spoiler><slideshow>"
                + "<figure><img src=\"http://i/poster.jpg\"><figcaption>Poster</figcaption></figure>"
                + "<figure><img src=\"http://i/hugh.jpg\"><figcaption>Hugh Grant in Love Actually</figcaption></figure></slideshow></article>");
        // The country is set to "zz" only for the details step; `restore` puts the earlier value
        // back.
        HtmlUtils.country = "zz";
        freeMovieDb.loadDetails(md);
        assertEquals("/title/tt0314331", site.nextPath());
        assertEquals("Eight couples in London.", md.getValue("overview"));
        assertEquals("http://i/poster.jpg", md.getImageUrl());
        assertEquals("Hugh Grant", md.items.get(0).name);
        assertEquals("http://i/hugh.jpg", md.items.get(0).imageUrl);
        // `trailer_url` is expected to carry the `#IMDB_ID` value, tt0314331, taken from the
        // search record.
        assertEquals("https://www.imdb.com/title/tt0314331/videogallery/", md.getValue("trailer_url"));
    }
}
