/*
 * Checks the Filmbank Media UK listing source. search() puts the query where QQQ stood and reads a
 * plain JSON array of films. loadDetails() then completes each MovieDetails from the record kept
 * at search time, so the site is asked only once. restore() writes back the searchUrl and
 * HtmlUtils.country that the test overrides.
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
public class ListingProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource listing = SourceRegistry.findSource("Filmbank Media UK");
    /**
     * Captured at construction so restore() can put it back.
     */
    private final String searchUrl = listing.searchUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        listing.searchUrl = searchUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsTheArrayAndDetailsKeepTheRecord() throws Exception {
        listing.searchUrl = site.url("/FilmApi/GetFromArchive?title=QQQ&page=1&pagesize=30");
        // The second film has only Id, Title and an absolute Url, and it still becomes an entry.
        site.answer("[{\"Id\":1,\"Title\":\"Back Home\",\"ProductionYear\":2020,\"Director\":\"Ann Lee\",\"Cast\":\"Bo, Cy\","
                + "\"Genre\":\"Drama\",\"Url\":\"/film/back-home\"},{\"Id\":2,\"Title\":\"Back Again\",\"Url\":\"http://x/2\"}]");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Back");
        params.put("position", "0");
        ItemList list = listing.search(params);
        assertEquals("/FilmApi/GetFromArchive?title=Back&page=1&pagesize=30", site.nextPath());
        // a plain array carries no total: the films it holds count
        assertEquals(2, list.size);
        assertEquals(2, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        // The title is read from the first array element, so entries keep the order of the answer.
        assertEquals("Back Home", md.getValue("title"));

        // the search record holds the details: no further request
        HtmlUtils.country = "zz";
        listing.loadDetails(md);
        assertEquals(1, site.server.getRequestCount());
        // Director and Cast are copied as given, and the cast string is not split.
        assertEquals("Ann Lee", md.getValue("directed"));
        assertEquals("Bo, Cy", md.getValue("cast"));
        // A relative Url is prefixed with siteUrl.
        assertEquals(listing.siteUrl + "/film/back-home", md.getValue("original_url"));
    }
}
