/*
 * Checks search for the source in `itunes` against a MockSite, with the country filled into the
 * URL. It then checks that loadDetails reads runtime and trailer from the search record and adds
 * the store price as one Offer in `extras`. `searchUrl` and `HtmlUtils.country` are copied at
 * construction and restored after the test.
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
public class ITunesSourceTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource itunes = SourceRegistry.findSource("iTunes");
    private final String searchUrl = itunes.searchUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        itunes.searchUrl = searchUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsTheResultsAndDetailsOfferTheStorePrice() throws Exception {
        // CCC marks the country slot and QQQ the query slot; the country is set before the search,
        // since the search URL itself uses it.
        itunes.searchUrl = site.url("/search?country=CCC&term=QQQ&limit=200");
        HtmlUtils.country = "zz";
        site.answer("{\"resultCount\":2,\"results\":[{\"trackId\":1,\"trackName\":\"Toy Story\",\"artistName\":\"John Lasseter\","
                + "\"trackViewUrl\":\"https://itunes/id1?uo=4\",\"previewUrl\":\"https://itunes/1.m4v\",\"releaseDate\":\"1995-11-22\","
                + "\"trackTimeMillis\":4860000,\"trackHdPrice\":9.99,\"currency\":\"USD\"},{\"trackId\":2,\"trackName\":\"Toy Story 2\"}]}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Toy Story");
        params.put("position", "0");
        ItemList list = itunes.search(params);
        // "zz" is sent upper-cased as "ZZ", and the space in the query becomes +.
        assertEquals("/search?country=ZZ&term=Toy+Story&limit=200", site.nextPath());
        assertEquals(2, list.size);
        // Both results become entries, because `limit=200` exceeds the two results returned.
        assertEquals(2, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Toy Story", md.getValue("title"));

        // the search record holds the details; the store price becomes an offer
        itunes.loadDetails(md);
        assertEquals(1, site.server.getRequestCount());
        // trackTimeMillis 4860000 divided by 60000 gives 81, shown as "81 min.".
        assertEquals("81 min.", md.getValue("runtime"));
        assertEquals("https://itunes/1.m4v", md.getValue("trailer_url"));
        assertEquals(1, md.extras.size());
        Offer offer = (Offer) md.extras.get(0);
        assertEquals("Toy Story", offer.sellerName);
        // The offer's seller name is the track name, and its URL is `trackViewUrl` with the `uo=4`
        // query replaced by the store's own parameters.
        assertEquals("https://itunes/id1?mt=6&at=AFFILIATE_TOKEN", offer.url);
        // The amount comes from `trackHdPrice`, 9.99.
        assertEquals("9.99", offer.curPrice.price.toPlainString());
    }
}
