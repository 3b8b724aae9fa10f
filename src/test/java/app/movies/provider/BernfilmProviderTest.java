/*
 * Sends a paged search for the source in `smdb` to a MockSite, then loads the details of one hit
 * from a second JSON record. The expected page and entry show how app rows map onto the site's
 * pages of 20. `searchUrl`, `detailUrl` and `HtmlUtils.country` are copied when the test is built
 * and written back in `restore`, because they are shared across tests.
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
public class BernfilmProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource smdb = SourceRegistry.findSource("SMDb Swiss Movie Database");
    private final String searchUrl = smdb.searchUrl;
    private final String detailUrl = smdb.detailUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        smdb.searchUrl = searchUrl;
        smdb.detailUrl = detailUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsTheResultsAndDetailsReadTheFilmRecord() throws Exception {
        // QQQ marks the query slot, and III in the detail template marks the film id; III appears
        // twice, so both copies are replaced.
        smdb.searchUrl = site.url("/de/moviesapi/movies/?search=QQQ");
        smdb.detailUrl = site.url("/de/moviesapi/movies/III/?id=III");
        StringBuilder films = new StringBuilder();
        // Six films are built, but only the sixth falls on the requested page. Its trailer's `v`
        // parameter is expected as `youtubeId`, and the `movieType` and `movieFormat` names are
        // joined into the genres.
        for (int i = 1; i <= 6; i++) {
            films.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"Liebe ").append(i).append("\",\"publishedYear\":2010,"
                    + "\"trailer\":\"https://youtube.com/watch?v=yt").append(i).append("\",\"movieType\":{\"name\":\"Spielfilm\"},\"movieFormat\":{\"name\":\"Kurz\"}}");
        }
        site.answer("{\"count\":26,\"results\":[" + films + "]}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Liebe");
        params.put("position", "5");
        ItemList list = smdb.search(params);
        // page 5 holds rows 25..29: the site's second page of 20, from its sixth film on
        assertEquals("/de/moviesapi/movies/?search=Liebe&page=2", site.nextPath());
        // The size is the site's total count of 26, not the six films returned. Rows 25..29 are
        // cut at row 25, the last of 26, so only one entry remains: "Liebe 6".
        assertEquals(26, list.size);
        assertEquals(1, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Liebe 6", md.getValue("title"));
        assertEquals("yt6", md.getValue("youtubeId"));
        assertEquals("Spielfilm, Kurz", md.getValue("genres"));

        // The "Regie" credit is expected under `directed`. The second credit has "?" as its credit
        // but a group named "Cast", and it is expected under `cast`. The two languages are joined
        // with ", ".
        site.answer("{\"duration\":\"12 min\",\"synopsis\":\"Eine Liebe.\",\"originalLang\":[{\"language\":\"Deutsch\"},{\"language\":\"Französisch\"}],"
                + "\"movieCredits\":[{\"occupation\":{\"credit\":\"Regie\"},\"user\":{\"fullName\":\"Anna Muster\"}},"
                + "{\"occupation\":{\"credit\":\"?\",\"group\":{\"name\":\"Cast\"}},\"user\":{\"fullName\":\"Beat Berner\"}}]}");
        HtmlUtils.country = "zz";
        smdb.loadDetails(md);
        // The film id 6 replaces both III slots in the detail template.
        assertEquals("/de/moviesapi/movies/6/?id=6", site.nextPath());
        assertEquals("Eine Liebe.", md.getValue("overview"));
        assertEquals("Deutsch, Französisch", md.getValue("language"));
        assertEquals("Anna Muster", md.getValue("directed"));
        assertEquals("Beat Berner", md.getValue("cast"));
    }
}
