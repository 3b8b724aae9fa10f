/*
 * Checks search for the source in `netzkino` against a MockSite and reads the details straight
 * from the post's `custom_fields` without a second request. It also checks that `parseItem` copes
 * with a record that has no custom fields. `searchUrl` and `HtmlUtils.country` are copied at
 * construction and restored after the test.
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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GermanMovieProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource netzkino = SourceRegistry.findSource("Netzkino.de");
    private final String searchUrl = netzkino.searchUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        netzkino.searchUrl = searchUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsThePostsAndDetailsKeepTheRecord() throws Exception {
        netzkino.searchUrl = site.url("/capi-2.0a/search?q=QQQ");
        StringBuilder posts = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            // Each post carries the same custom fields; each value is a one-element array, and
            // Stars holds both names in one comma-separated string.
            posts.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"Liebe ").append(i).append("\",\"slug\":\"liebe-").append(i)
                    .append("\",\"custom_fields\":{\"Jahr\":[\"1999\"],\"FSK\":[\"12\"],\"Stars\":[\"Ute,Max\"],\"IMDb-Link\":[\"http://imdb/title/tt0133093/\"]}}");
        }
        site.answer("{\"count_total\":6,\"posts\":[" + posts + "]}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Liebe");
        params.put("position", "1");
        ItemList list = netzkino.search(params);
        // No paging parameter is added; the site returns all six posts at once. Rows 5..9 keep
        // only row 5, so one entry, "Liebe 6", remains.
        assertEquals("/capi-2.0a/search?q=Liebe", site.nextPath());
        assertEquals(6, list.size);
        assertEquals(1, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Liebe 6", md.getValue("title"));

        // the search record holds the details: no further request
        HtmlUtils.country = "zz";
        netzkino.loadDetails(md);
        assertEquals(1, site.server.getRequestCount());
        // FSK "12" is prefixed to "FSK 12", and "Ute,Max" is split and rejoined with ", ".
        assertEquals("FSK 12", md.getValue("rated"));
        assertEquals("Ute, Max", md.getValue("cast"));
        // The IMDb-Link value is expected as an https link on the mobile host, keeping the title
        // path.
        assertEquals("https://m.imdb.com/title/tt0133093/", md.getValue("detail_url"));
        // `original_url` is `siteUrl` plus the fragment path and the post's slug.
        assertEquals(netzkino.siteUrl + "/#!/filme/liebe-6", md.getValue("original_url"));
        // a record without custom fields
        assertEquals("Ohne", ((GermanMovieProvider) netzkino).parseItem(null, new JSONObject("{\"title\":\"Ohne\"}")).getValue("title"));
    }
}
