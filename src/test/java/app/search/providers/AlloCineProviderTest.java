/*
 * Tests the AlloCiné source. Search reads an autocomplete JSON list of films and persons, orders
 * the films, pages through the combined list and builds person links from a template. fetchDetails
 * then reads the film page's ld+json block into overview, genres, director and cast. The search,
 * detail and person URLs point at the local server, with QQQ, III and PPP as their slots.
 */
package app.search.providers;

import static org.junit.Assert.assertEquals;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.ResultItem;
import app.net.MockSite;
import app.net.SourceRegistry;
import app.source.FilmSource;

import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlloCineProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    @Test
    public void searchGivesFilmsAndPersonsAndDetailsReadTheFilmPage() throws Exception {
        FilmSource allocine = SourceRegistry.findSource("AlloCiné FR");
        allocine.searchUrl = site.url("/_/autocomplete/QQQ");
        allocine.detailUrl = site.url("/film/fichefilm_gen_cfilm=III.html");
        allocine.personUrlTemplate = site.url("/personne/fichepersonne_gen_cpersonne=PPP.html");
        StringBuilder results = new StringBuilder();
        // This builds six films, with years 2001 to 2006, followed by one person: seven rows in
        // all. The comma after each film keeps the array valid once the person is appended.
        for (int i = 1; i <= 6; i++) {
            results.append("{\"entity_type\":\"movie\",\"entity_id\":\"").append(i).append("\",\"label\":\"Amour ").append(i)
                    .append("\",\"data\":{\"year\":").append(2000 + i).append(",\"director_name\":[\"Haneke\"]}},");
        }
        results.append("{\"entity_type\":\"person\",\"entity_id\":\"77\",\"label\":\"Jean\",\"data\":{\"activities\":[\"Acteur\",\"Réalisateur\"]}}");
        site.answer("{\"results\":[" + results + "]}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "amour fou");
        params.put("position", "1");
        ItemList list = allocine.search(params);
        // The query goes in form-encoded, so the space becomes +.
        assertEquals("/_/autocomplete/amour+fou", site.nextPath());
        // size counts every row, films and persons together.
        assertEquals(7, list.size);
        // newest first, then the person; the second page starts at the sixth row
        assertEquals(2, list.entries.size());
        // Sorted newest first, the films run from Amour 6 down to Amour 1. Rows 5 and 6 of
        // position 1 are therefore Amour 1 and the person.
        assertEquals("Amour 1", ((MovieDetails) list.entries.get(0)).getValue("title"));
        ResultItem person = (ResultItem) list.entries.get(1);
        // A person's activities follow the name in parentheses, separated by commas.
        assertEquals("Jean (Acteur, Réalisateur)", person.getFullTitle());
        // PPP in the person template is replaced by the entity id, 77.
        assertEquals(site.url("/personne/fichepersonne_gen_cpersonne=77.html"), person.url);

        MovieDetails md = (MovieDetails) list.entries.get(0);
        // The one director and the one actor give the two person items checked below.
        site.answer("<html><script type=\"application/ld+json\">{\"description\":\"Un amour.\",\"genre\":[\"Drame\"],"
                + "\"director\":{\"name\":\"Michael Haneke\",\"url\":\"/personne/1.html\"},"
                + "\"actor\":[{\"name\":\"Emmanuelle Riva\"}]}</script></html>");
        allocine.fetchDetails(md);
        // III is replaced by the film's entity id, 1 for Amour 1.
        assertEquals("/film/fichefilm_gen_cfilm=1.html", site.nextPath());
        assertEquals("Un amour.", md.getValue("overview"));
        assertEquals("Emmanuelle Riva", md.getValue("cast"));
        assertEquals("Michael Haneke", md.getValue("directed"));
        assertEquals(2, md.items.size());
    }
}
