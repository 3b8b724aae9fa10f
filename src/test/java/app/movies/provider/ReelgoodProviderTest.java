/*
 * Checks Reelgood. search() turns the list position into the site's page number and the page count
 * into a total, and it keeps each item's slug and content type. loadDetails() fills detailUrl's
 * TTT and SSS from those values. It then reads the JSON embedded in the page's _rg.update call,
 * where the film entry refers to person entries by state_id. Both URLs and HtmlUtils.country are
 * restored after the test.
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
public class ReelgoodProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource reelgood = SourceRegistry.findSource("Reelgood");
    private final String searchUrl = reelgood.searchUrl;
    private final String detailUrl = reelgood.detailUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        reelgood.searchUrl = searchUrl;
        reelgood.detailUrl = detailUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsThePageAndDetailsReadThePageState() throws Exception {
        reelgood.searchUrl = site.url("/v3.0/content/search/content?pageSize=5&take=5&terms=QQQ");
        reelgood.detailUrl = site.url("/TTT/SSS");
        // The two items have different content types, and both are kept as entries.
        site.answer("{\"pages\":4,\"items\":[{\"id\":\"u1\",\"title\":\"Toy Story\",\"content_type\":\"m\",\"slug\":\"toy-story-1995\","
                + "\"imdb_rating\":8.3,\"released_on\":\"1995-11-22\"},{\"id\":\"u2\",\"title\":\"Story Time\",\"content_type\":\"s\",\"slug\":\"story-time\"}]}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Story");
        params.put("position", "2");
        ItemList list = reelgood.search(params);
        // page 2 is the site's third page of 5; the site counts pages
        assertEquals("/v3.0/content/search/content?pageSize=5&take=5&terms=Story&page=3", site.nextPath());
        // Four pages of 5 rows give a total of 20.
        assertEquals(20, list.size);
        assertEquals(2, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Toy Story", md.getValue("title"));
        // The imdb_rating of 8.3 is shown out of 10.
        assertEquals(" 8.3/10 ", md.getValue("rtg_rating"));

        // The film entry's key is "movie:" plus the search id u1, and its people point to the
        // person entry by state_id.
        site.answer("<script type=\"text/javascript\">_rg.update({\"bootstrap\":{\"entities\":{\"entries\":{"
                + "\"movie:u1\":{\"overview\":\"Toys live.\",\"trailer\":{\"site\":\"youtube\",\"key\":\"yt1\"},\"countries\":[\"america\"],"
                + "\"people\":[{\"state_id\":\"person:p1:@global\",\"role\":\"Woody\",\"role_type\":1}],"
                + "\"availability\":[{\"source_name\":\"Vudu\",\"source_data\":{\"links\":{\"web\":\"http://vudu/1\"}},\"rental_cost_sd\":\"3.99\"}]},"
                + "\"person:p1:@global\":{\"name\":\"Tom Hanks\",\"slug\":\"tom-hanks\",\"has_poster\":true}}}}})</script>");
        HtmlUtils.country = "zz";
        reelgood.loadDetails(md);
        // TTT becomes "movie" for content type m, and SSS becomes the slug.
        assertEquals("/movie/toy-story-1995", site.nextPath());
        assertEquals("Toys live.", md.getValue("overview"));
        assertEquals("yt1", md.getValue("youtubeId"));
        // The country name "america" is shown as "USA".
        assertEquals("USA", md.getValue("countries"));
        // The name comes from the linked person entry, and the role is added in parentheses.
        assertEquals("Tom Hanks (Woody)", md.getValue("cast"));
        // The person link is built from the slug on the public site, not on the mock.
        assertEquals("https://reelgood.com/person/tom-hanks", md.items.get(0).url);
        Offer offer = (Offer) md.extras.get(0);
        assertEquals("Vudu", offer.sellerName);
        // Each availability entry becomes an Offer holding its source name and its web link.
        assertEquals("http://vudu/1", offer.url);
    }
}
