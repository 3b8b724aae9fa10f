/*
 * Checks a two-step search and a two-step detail load for the source in `filmweb`, against a
 * MockSite. Search fetches the hit list and then a preview for each hit. loadDetails fetches a
 * person preview for each main cast member and then the film's HTML page. The four URL fields and
 * `HtmlUtils.country` are copied at construction and restored in `restore`.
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

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilmwebSourceTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource filmweb = SourceRegistry.findSource("Filmweb.pl");
    private final String searchUrl = filmweb.searchUrl;
    private final String detailUrl = filmweb.detailUrl;
    private final String personUrlTemplate = filmweb.personUrlTemplate;
    private final String siteUrl = filmweb.siteUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        filmweb.searchUrl = searchUrl;
        filmweb.detailUrl = detailUrl;
        filmweb.personUrlTemplate = personUrlTemplate;
        filmweb.siteUrl = siteUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsEachHitsFilmAndDetailsReadPersonsAndFilmPage() throws Exception {
        // The templates use IIIIII as the id slot; `siteUrl` has no trailing slash, so the film
        // page path joins on cleanly.
        filmweb.searchUrl = site.url("/api/v1/films/search?query=QQQ");
        filmweb.detailUrl = site.url("/api/v1/film/IIIIII/preview");
        filmweb.personUrlTemplate = site.url("/api/v1/person/IIIIII/preview");
        filmweb.siteUrl = site.url("/").replaceAll("/$", "");
        // Two bodies are queued in order: first the search hits, then the preview for hit 7.
        // Search therefore makes two requests, and the title, year and genres come from the
        // preview rather than from the hit.
        site.answer("{\"total\":12,\"searchHits\":[{\"id\":7,\"matchedTitle\":\"Krol\"}]}",
                "{\"year\":1994,\"title\":{\"title\":\"Krol Lew\"},\"plot\":{\"synopsis\":\"Simba.\"},\"genres\":[{\"name\":{\"text\":\"Animacja\"}}],"
                        + "\"mainCast\":[{\"id\":5,\"name\":\"Jan\"}]}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Krol");
        params.put("position", "0");
        ItemList list = filmweb.search(params);
        RecordedRequest request = site.server.takeRequest();
        // `page=1` is appended for position 0, and the search carries an x-locale header of pl_PL.
        assertEquals("/api/v1/films/search?query=Krol&page=1", request.getPath());
        assertEquals("pl_PL", request.getHeader("x-locale"));
        assertEquals("/api/v1/film/7/preview", site.nextPath());
        // The size is the site's total of 12, although only one hit was returned.
        assertEquals(12, list.size);
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Krol Lew", md.getValue("title"));
        assertEquals("Animacja", md.getValue("genres"));

        // The person preview is requested first and the film page second, so the bodies are queued
        // in that order.
        site.answer("{\"name\":\"Jan Nowak\",\"mainProfession\":\"aktor\",\"info\":{\"birthDateInt\":\"19700201\"}}",
                "<p itemprop=\"description\">Lew czytaj dalej</p><div data-type=\"directing-info\"><a>Roger Allers</a></div>"
                        + "<video><source src=\"http://v/t.mp4\"></video>");
        HtmlUtils.country = "zz";
        filmweb.loadDetails(md);
        assertEquals("/api/v1/person/5/preview", site.nextPath());
        // The film page path is built as title-year-id, with the space in "Krol Lew" encoded as
        // %20.
        assertEquals("/film/Krol%20Lew-1994-7", site.nextPath());
        assertEquals("Jan Nowak", md.items.get(0).name);
        // The profession line and the birth date are each followed by a newline; 19700201 is
        // reformatted as day.month.year, 01.02.1970.
        assertEquals("aktor\n01.02.1970\n", md.items.get(0).info);
        // "czytaj dalej" is cut from the description, leaving "Lew " with its trailing space.
        assertEquals("Lew ", md.getValue("overview"));
        assertEquals("Roger Allers", md.getValue("directed"));
        assertEquals("http://v/t.mp4", md.getValue("trailer_url"));
    }
}
