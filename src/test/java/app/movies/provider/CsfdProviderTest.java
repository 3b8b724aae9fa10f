/*
 * Runs a search for the source looked up by its registry name against HTML from a MockSite, then
 * calls fetchDetails on the first hit to read its film page. `siteUrl` is set to the mock root
 * without a trailing slash, so relative film and person links resolve against the mock site.
 */
package app.movies.provider;

import static org.junit.Assert.assertEquals;

import app.model.ItemList;
import app.model.MovieDetails;
import app.net.MockSite;
import app.net.SourceRegistry;
import app.source.FilmSource;

import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CsfdProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    @Test
    public void searchReadsTheResultPageAndDetailsTheFilmPage() throws Exception {
        FilmSource csfd = SourceRegistry.findSource("CSFD Czech-Slovak Film Database");
        csfd.searchUrl = site.url("/hledat/?q=QQQ");
        // Removing the trailing slash means "/film/10-kral/" joins on as a single path, as the
        // detail path and person URL checks show.
        csfd.siteUrl = site.url("/").replaceAll("/$", "");
        // Each article is one hit, and the second has only a title. The first shows the `&amp;`
        // entity decoded, "(1999)" trimmed to the bare year, and a protocol-relative image given
        // an https scheme.
        site.answer("<main><article class=\"article\"><img src=\"//img/p.jpg\">"
                + "<a href=\"/film/10-kral/\" class=\"film-title-name\">Král &amp; já</a>"
                + "<span class=\"info\">(1999)</span><p class=\"film-origins-genres\"><span>Česko, Drama</span></p></article>"
                + "<article><a href=\"/film/11-kralove/\" class=\"film-title-name\">Králové</a></article></main>");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Král");
        ItemList list = csfd.search(params);
        // The query "Král" reaches the site UTF-8 percent-encoded, with á as %C3%A1.
        assertEquals("/hledat/?q=Kr%C3%A1l", site.nextPath());
        assertEquals(2, list.size);
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Král & já", md.getValue("title"));
        assertEquals("1999", md.getValue("year"));
        assertEquals("Česko, Drama", md.getValue("subtitle"));
        assertEquals("https://img/p.jpg", md.getImageUrl());

        // Each h4 label picks out the links that follow it: "Režie:" fills `directed`, and
        // "Hrají:" fills `cast`, joined with ", ".
        site.answer("<div class=\"genres\">Drama / Komedie</div><div class=\"film-rating-average\">85%</div>"
                + "<div class=\"plot-full\"><p>Příběh krále.</p></div>"
                + "<h4>Režie:</h4><a href=\"/tvurce/1-jan/\">Jan</a></div>"
                + "<h4>Hrají:</h4><a href=\"/tvurce/2-eva/\">Eva</a>, <a href=\"/tvurce/3-petr/\">Petr</a></div>");
        csfd.fetchDetails(md);
        assertEquals("/film/10-kral/", site.nextPath());
        assertEquals("Příběh krále.", md.getValue("overview"));
        assertEquals("Drama / Komedie", md.getValue("genres"));
        // the overview shows rtg1 on its own
        assertEquals(" Rating 85% ", md.getValue("rtg1"));
        assertEquals("Jan", md.getValue("directed"));
        assertEquals("Eva, Petr", md.getValue("cast"));
        // The items keep page order, with the director Jan at 0 and Eva at 1, so index 1 is the
        // first actor, resolved against `siteUrl`.
        assertEquals(csfd.siteUrl + "/tvurce/2-eva/", md.items.get(1).url);
    }
}
