/*
 * Checks Rakuten TV. search() maps the list position onto the site's pages of 15, keeps the rows
 * for that position and takes the total from meta.pagination.count. loadDetails() requests the
 * record at detail_url and adds the plot, the people, a trailer link and a price offer. siteUrl is
 * set to a fixed host so that the built person and trailer links can be compared. restore() puts
 * siteUrl back along with searchUrl and HtmlUtils.country.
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
public class RakutenProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource rakuten = SourceRegistry.findSource("Rakuten TV");
    private final String searchUrl = rakuten.searchUrl;
    private final String siteUrl = rakuten.siteUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        rakuten.searchUrl = searchUrl;
        rakuten.siteUrl = siteUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsTheMoviesAndDetailsReadPersonsAndOffer() throws Exception {
        rakuten.searchUrl = site.url("/v3/movies?market_code=uk&query=QQQ&per_page=15");
        rakuten.siteUrl = "https://rakuten.test";
        StringBuilder movies = new StringBuilder();
        // Seven movies, love-1 to love-7, all with the same year.
        for (int i = 1; i <= 7; i++) {
            movies.append(i > 1 ? "," : "").append("{\"id\":\"love-").append(i).append("\",\"title\":\"Love ").append(i).append("\",\"year\":2010}");
        }
        site.answer("{\"data\":[" + movies + "],\"meta\":{\"pagination\":{\"count\":22}}}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Love");
        params.put("position", "1");
        ItemList list = rakuten.search(params);
        // Position 1 still lies on the site's first page of 15, so page=1 is sent.
        assertEquals("/v3/movies?market_code=uk&query=Love&per_page=15&page=1", site.nextPath());
        assertEquals(22, list.size);
        // Position 1 covers rows 5 to 9, and with seven movies only Love 6 and Love 7 remain.
        assertEquals(2, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Love 6", md.getValue("title"));

        // the detail request goes to the host the provider writes into the record: send it here
        md.putValue("detail_url", site.url("/v3/movies/love-6"));
        site.answer("{\"data\":{\"id\":\"love-6\",\"title\":\"Love 6\",\"plot\":\"Six.\",\"label\":\"3.49 GBP\","
                + "\"directors\":[{\"id\":\"d1\",\"name\":\"Ann Dir\"}],\"actors\":[{\"id\":\"a1\",\"name\":\"Bo Act\"}]}}");
        HtmlUtils.country = "zz";
        rakuten.loadDetails(md);
        assertEquals("/v3/movies/love-6", site.nextPath());
        assertEquals("Six.", md.getValue("overview"));
        assertEquals("Ann Dir", md.getValue("directed"));
        // Person and trailer links join siteUrl, the provider's countryCode and the id, and the
        // actor is the second item after the director.
        assertEquals("https://rakuten.test/" + ((RakutenProvider) rakuten).countryCode + "/people/a1", md.items.get(1).url);
        assertEquals("https://rakuten.test/" + ((RakutenProvider) rakuten).countryCode + "/streams/movie/love-6/trailer", md.getValue("trailer_url"));
        Offer offer = (Offer) md.extras.get(0);
        // The price is the number in label, without the currency that follows it.
        assertEquals("3.49", offer.curPrice.price.toPlainString());
    }
}
