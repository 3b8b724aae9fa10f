/*
 * Runs a source's shop search and detail loading against a local MockSite server. search() is
 * expected to post a paged product query and turn the JSON reply into an ItemList of MovieDetails
 * carrying Offer extras; loadDetails() then follows an entry's clickUrl and fills fields from the
 * product page's HTML. The source's searchUrl and HtmlUtils.country are shared settings the test
 * changes, so their values are captured when the test object is built and restored after each
 * test.
 */
package product.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.Offer;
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
public class DetailEnricherTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource dvdPremiery = SourceRegistry.findSource("DVDpremiery.cz");
    private final String searchUrl = dvdPremiery.searchUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        dvdPremiery.searchUrl = searchUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchPostsTheFeedQueryAndDetailsReadTheProductPage() throws Exception {
        dvdPremiery.searchUrl = site.url("/query");
        site.answer("{\"data\":{\"products\":{\"totalCount\":12,\"resultList\":[{\"title\":\"Král Lear DVD\",\"link\":\"http://shop/1\","
                + "\"linkCode\":{\"clickUrl\":\"" + site.url("/click/1") + "\"},\"price\":{\"amount\":\"199\",\"currency\":\"CZK\"}},"
                + "{\"title\":\"Králové DVD\"}]}}}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Král");
        params.put("position", "2");
        ItemList list = dvdPremiery.search(params);
        RecordedRequest request = site.server.takeRequest();
        assertEquals("/query", request.getPath());
        // page 2 is the feed's third page of 5
        assertTrue(request.getBody().readUtf8().contains("keywords: \"Kr%C3%A1l\",partnerIds: \"YOUR_CJ_WEBSITE_ID\",partnerStatus: JOINED,limit: 5,offset: 10)"));
        // size is the feed's totalCount, 12, not the two entries on this page; the second entry,
        // with no link or price, is still kept.
        assertEquals(12, list.size);
        assertEquals(2, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Král Lear DVD", md.getValue("title"));
        Offer offer = (Offer) md.extras.get(0);
        assertEquals("199", offer.curPrice.price.toPlainString());

        site.answer("<iframe class=\"product_video\" src=\"https://youtube.com/embed/yt1?rel=0\"></iframe>"
                + "<div class=\"tab_content product_desc_content\"> Stárnoucí král. </div>"
                + "<table class=\"params\"><tr><th>Režie:</th><td>Jan<br/>Eva<br/></td></tr><tr><th>Žánr:</th><td>Drama</td></tr></table>");
        HtmlUtils.country = "zz";
        dvdPremiery.loadDetails(md);
        // Only the path is compared: details come from the clickUrl on the mock server, not from
        // the entry's plain link.
        assertEquals("/click/1", site.nextPath());
        // The id is the embed path's last segment, without the ?rel=0 query.
        assertEquals("yt1", md.getValue("youtubeId"));
        assertEquals("Stárnoucí král.", md.getValue("overview"));
        // Names split by <br/> are joined with a comma and space, and the trailing <br/> adds no
        // empty name.
        assertEquals("Jan, Eva", md.getValue("directed"));
        assertEquals("Drama", md.getValue("genres"));
    }
}
