/*
 * Checks search for the source in `myMovies` against a JSON answer from a MockSite, then loads one
 * film's HTML page and reads its JSON-LD block. `searchUrl` and `HtmlUtils.country` are copied at
 * construction and restored in `restore`.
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
public class ItalianMovieProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource myMovies = SourceRegistry.findSource("MyMovies.it");
    private final String searchUrl = myMovies.searchUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        myMovies.searchUrl = searchUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsTheFilmListAndDetailsReadTheFilmPage() throws Exception {
        myMovies.searchUrl = site.url("/ricerca/ricerca.php?q=QQQ");
        StringBuilder films = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            // Each film's `url` points back at the mock site, so the detail request for the chosen
            // film lands there too.
            films.append(i > 1 ? "," : "").append("{\"titolo\":\"Amore ").append(i).append("\",\"descrizione\":\"1999 - Nanni Moretti\","
                    + "\"url\":\"").append(site.url("/film/" + i + "/")).append("\"}");
        }
        // The answer starts with a space, and the search is still expected to parse it.
        site.answer(" {\"risultati\":{\"film\":{\"totale\":6,\"elenco\":[" + films + "]}}}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Amore");
        params.put("position", "1");
        ItemList list = myMovies.search(params);
        assertEquals("/ricerca/ricerca.php?q=Amore", site.nextPath());
        assertEquals(6, list.size);
        // `totale` of 6 sets the size; rows 5..9 keep only row 5, so one entry, "Amore 6",
        // remains.
        assertEquals(1, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Amore 6", md.getValue("title"));
        // `descrizione` is split at " - " into the year and the director.
        assertEquals("1999", md.getValue("year"));
        assertEquals("Nanni Moretti", md.getValue("directed"));

        // A plain script comes first, so the reader must pick the `application/ld+json` script and
        // not just the first script tag.
        site.answer("<script>var a;</script><script type=\"application/ld+json\">{\"@type\": \"Movie\", \"description\":\"Una storia.\","
                + "\"genre\":[\"Drammatico\"],\"actor\":[{\"name\":\"Laura Morante\"}]}</script>");
        HtmlUtils.country = "zz";
        myMovies.loadDetails(md);
        // The detail request goes to the path from the hit's own `url`, "/film/6/".
        assertEquals("/film/6/", site.nextPath());
        assertEquals("Una storia.", md.getValue("overview"));
        assertEquals("Drammatico", md.getValue("genres"));
        assertEquals("Laura Morante", md.getValue("cast"));
        // The actor from the JSON-LD becomes an item whose role is "cast".
        assertEquals("cast", md.items.get(0).role);
    }
}
