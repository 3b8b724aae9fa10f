/*
 * Checks TMDb. search() joins the query and the person into one search term, passes the language,
 * sorts the site's page newest first and keeps the rows for the list position. loadDetails() fills
 * detailUrl from the entry's media type, its id and the language stored at search time. It then
 * reads the genres, the credits and the YouTube trailer. The test sets searchUrl, detailUrl, the
 * provider's language and HtmlUtils.country, and restore() puts all four back.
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
public class TmdbProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource tmdb = SourceRegistry.findSource("TMDb The Movie Database");
    private final String searchUrl = tmdb.searchUrl;
    private final String detailUrl = tmdb.detailUrl;
    /**
     * language is a TmdbProvider field, so the cast is needed both to read it here and to restore
     * it.
     */
    private final String language = ((TmdbProvider) tmdb).language;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        tmdb.searchUrl = searchUrl;
        tmdb.detailUrl = detailUrl;
        ((TmdbProvider) tmdb).language = language;
        HtmlUtils.country = country;
    }

    @Test
    public void searchSortsTheSitePageAndDetailsReadCreditsAndTrailer() throws Exception {
        tmdb.searchUrl = site.url("/3/search/multi?query=QQQ");
        tmdb.detailUrl = site.url("/3/TTT/III?language=LLL&append_to_response=credits");
        StringBuilder results = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            // Seven results, where only Back 2 is tv and the release years run from 2001 to 2007.
            results.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"media_type\":\"").append(i == 2 ? "tv" : "movie").append("\",\"title\":\"Back ").append(i)
                    .append("\",\"release_date\":\"200").append(i).append("-07-03\"}");
        }
        site.answer("{\"page\":1,\"total_results\":27,\"results\":[" + results + "]}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Back Future");
        params.put("person", "Zemeckis");
        params.put("language", "de");
        params.put("position", "1");
        ItemList list = tmdb.search(params);
        // "Back Future" and "Zemeckis" are sent as one query with spaces turned into "+", followed
        // by include_adult, the language and page=1.
        assertEquals("/3/search/multi?query=Back+Future+Zemeckis&include_adult=false&language=de&page=1", site.nextPath());
        assertEquals(27, list.size);
        // newest first; page 1 holds rows 5..9 of the site's first page of 20
        assertEquals(2, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        // Sorted newest first, the order is 7, 6, 5, 4, 3, 2, 1, so rows 5 and 6 are Back 2 and
        // Back 1.
        assertEquals("Back 2", md.getValue("title"));
        // original_url follows the media type, so the tv result links to /tv/2.
        assertEquals("https://www.themoviedb.org/tv/2", md.getValue("original_url"));

        site.answer("{\"id\":2,\"overview\":\"Marty reist.\",\"imdb_id\":\"tt0088763\",\"genres\":[{\"id\":18,\"name\":\"Drama\"}],\"videos\":{\"results\":[{\"site\":\"YouTube\",\"key\":\"qvsgGtivCgs\"}]},"
                + "\"credits\":{\"crew\":[{\"id\":24,\"name\":\"Robert Zemeckis\",\"job\":\"Director\"}],"
                + "\"cast\":[{\"id\":521,\"name\":\"Michael J. Fox\",\"character\":\"Marty McFly\"}]}}");
        HtmlUtils.country = "zz";
        tmdb.loadDetails(md);
        // TTT becomes "tv", III the id, and LLL the language given at search time, de.
        assertEquals("/3/tv/2?language=de&append_to_response=credits", site.nextPath());
        assertEquals("Marty reist.", md.getValue("overview"));
        assertEquals("Robert Zemeckis", md.getValue("directed"));
        assertEquals("Michael J. Fox (Marty McFly)", md.getValue("cast"));
        assertEquals("Drama", md.items.get(0).name);
        // The genre is the first item and the actor the third, and the actor's link is built from
        // the person id.
        assertEquals("https://www.themoviedb.org/person/521", md.items.get(2).url);
        assertEquals("qvsgGtivCgs", md.getValue("youtubeId"));
    }
}
