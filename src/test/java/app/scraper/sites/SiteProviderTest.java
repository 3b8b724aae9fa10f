/*
 * Tests two sources that share one site-reading class, each through one search and one loadDetails
 * against the local server. Each test points both sources' search and site URLs and
 * HtmlUtils.country at test values, so these are captured at construction and restored after every
 * test. Each test queues the search page, checks the request and the summaries, then queues the
 * detail page of the chosen entry.
 */
package app.scraper.sites;

import static org.junit.Assert.assertEquals;

import app.model.ItemList;
import app.model.MovieDetails;
import app.net.HtmlUtils;
import app.net.MockSite;
import app.net.SourceRegistry;
import app.source.FilmSource;


import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One class, two site layouts: JFDB (variant 0) and TSA (variant 1). */
@RunWith(RobolectricTestRunner.class)
public class SiteProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource jfdb = SourceRegistry.findSource("JFDB Japanese Film Database");
    private final FilmSource tsa = SourceRegistry.findSource("TSA Turkish Cinema Studies");
    /**
     * The array order fixes which slot restore writes back into which field.
     */
    private final String[] urls = {jfdb.searchUrl, jfdb.siteUrl, tsa.searchUrl, tsa.siteUrl};
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        jfdb.searchUrl = urls[0];
        jfdb.siteUrl = urls[1];
        tsa.searchUrl = urls[2];
        tsa.siteUrl = urls[3];
        HtmlUtils.country = country;
    }

    @Test
    public void jfdbSearchReadsTheTitleListAndDetailsTheTitlePage() throws Exception {
        // QQQ is replaced by the query and a 1-based PAGE parameter is appended, so position 0
        // asks for PAGE=1.
        jfdb.searchUrl = site.url("/search/title/?KW=QQQ&search=Search");
        jfdb.siteUrl = site.url("/").replaceAll("/$", "");
        // The total comes from the count text with its comma dropped. The second list item has no
        // image, year or director and is still kept as an entry.
        site.answer("<div class=\"search-result-column\"><p>1,234 titles</p></div><ul>"
                + "<li><a href=\"/title/123\" title=\"King\"><img src=\"//img/k.jpg\"></a><small class=\"prod_year\">(1999)</small>"
                + "<dl><dt class=\"en\">Director</dt><dd>Ken Sato</dd></dl></li><li><a href=\"/title/124\" title=\"King 2\"></a></li></ul>");
        ItemList list = jfdb.search(MockSite.query("King", "0"));
        assertEquals("/search/title/?KW=King&search=Search&PAGE=1", site.nextPath());
        assertEquals(1234, list.size);
        assertEquals(2, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("King", md.getValue("title"));
        assertEquals("1999", md.getValue("year"));
        assertEquals("Ken Sato", md.getValue("directed"));
        // A scheme-relative image source is given the https scheme.
        assertEquals("https://img/k.jpg", md.getValue("thumbnail"));

        // The names under the [ Cast ] heading are joined with commas, and the Running Time
        // definition becomes runtime.
        site.answer("<p class=\"description\">A king.</p><h2>[ Cast ]</h2><ul><li><a>Yui Mori</a></li><li><a>Jo Abe</a></li></ul>"
                + "<dl><dt class=\"en\">Running Time</dt><dd>95 min</dd></dl>");
        // Country zz keeps loadDetails from making a store request.
        HtmlUtils.country = "zz";
        jfdb.loadDetails(md);
        assertEquals("/title/123", site.nextPath());
        assertEquals("A king.", md.getValue("overview"));
        assertEquals("Yui Mori, Jo Abe", md.getValue("cast"));
        assertEquals("95 min", md.getValue("runtime"));
    }

    @Test
    public void tsaSearchReadsTheListAndDetailsTheFilmPage() throws Exception {
        // In this URL, LL marks the language slot and QQQ the query slot.
        tsa.searchUrl = site.url("/LL/arama/kelime/1/QQQ");
        tsa.siteUrl = site.url("/").replaceAll("/$", "");
        StringBuilder films = new StringBuilder();
        // With six films and position 1, only one row is left: rows 5 to 9 of a list of six hold
        // only the sixth film.
        for (int i = 1; i <= 6; i++) {
            films.append("<li><a href=\"/film/").append(i).append("\"><img src=\"/img/no_image.png\"><span style=\"font-size:16px;\">Leyla ")
                    .append(i).append("</span><span style=\"float:right;\">1998 </span></a></li>");
        }
        site.answer("<ul class=\"list-group\">" + films + "</ul>");
        // the language goes in before the query, which may hold "LL"
        ItemList list = tsa.search(MockSite.query("HALLAC & ile", "1"));
        // The query is percent-encoded here, with %20 for the space and %26 for &.
        assertEquals("/en/arama/kelime/1/HALLAC%20%26%20ile", site.nextPath());
        // The page shows no total, so size is the number of films read.
        assertEquals(6, list.size);
        assertEquals(1, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Leyla 6", md.getValue("title"));
        assertEquals("1998", md.getValue("year"));

        // The h6 gives the genre, trimmed, and the justified paragraph gives the overview. The
        // movie_detay rows label director and country, each oyuncular thumbnail gives an actor
        // with a role, and the Firmalar table gives studios with the text before each colon
        // removed.
        site.answer("<div class=\"top-content\"><div class=\"top-description\"><h6> Dram </h6> <p style=\"text-align:justify\">Bir kız.</p></div>"
                + "<div class=\"movie_detay\"><p><b>Yönetmen</b>: <a href=\"/kisi/5\">Atıf Yılmaz</a></p>"
                + "<p><b>Country</b>: <a href=\"/ulke/1\">Türkiye</a></p></div>"
                + "<div class=\"oyuncular\"><div class=\"thumbnail\"><a href=\"/kisi/6\"><img src=\"http://i/6.jpg\"></a><b>Türkan Şoray</b><p> Leyla </p></div>"
                + "<div class=\"box box-inner\"></div><table><tr><th>Firmalar</th></tr><tr><td>Yapım: Erler Film<br></td><td>Dağıtım: Kerem Film</td></tr></table>"
                + "id=\"yorum_section\">");
        // Country zz keeps loadDetails from making a store request.
        HtmlUtils.country = "zz";
        tsa.loadDetails(md);
        assertEquals("/film/6", site.nextPath());
        assertEquals("Dram", md.getValue("genres"));
        assertEquals("Bir kız.", md.getValue("overview"));
        assertEquals("Atıf Yılmaz", md.getValue("directed"));
        // The director's relative link becomes the first person item, made absolute with siteUrl.
        assertEquals(tsa.siteUrl + "/kisi/5", md.items.get(0).url);
        assertEquals("Türkan Şoray (Leyla)", md.getValue("cast"));
        // The actor's image URL is already absolute and is kept unchanged.
        assertEquals("http://i/6.jpg", md.items.get(1).imageUrl);
        // a country is no person
        assertEquals("Türkiye", md.getValue("countries"));
        assertEquals("Erler Film, Kerem Film", md.getValue("studio"));
        // Only the director and the actor become person items; the studio table adds none.
        assertEquals(2, md.items.size());
    }
}
