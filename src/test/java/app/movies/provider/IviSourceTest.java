/*
 * Checks the Ivi source end to end against a local MockSite. search() sends the query to a search
 * URL pointed at the mock and sorts the parsed records into a list. loadDetails() then fetches the
 * page at the film's share_link and reads it. The test changes the source object's searchUrl and
 * the static HtmlUtils.country in place, so both are captured when the test instance is built and
 * written back by restore(). Each answer is queued with site.answer() before the call that reads
 * it, and site.nextPath() checks the request it served.
 */
package app.movies.provider;

import static org.junit.Assert.assertEquals;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.ResultItem;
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
public class IviSourceTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource ivi = SourceRegistry.findSource("Ivi RU");
    /**
     * Captured before the test overrides it, since restore() writes this value back.
     */
    private final String searchUrl = ivi.searchUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        ivi.searchUrl = searchUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchSortsFilmsBeforePersonsAndDetailsReadTheFilmPage() throws Exception {
        // The provider replaces QQQ with the query and keeps the from/to range given here for
        // position 0.
        ivi.searchUrl = site.url("/mobileapi/search/v7/?query=QQQ&from=0&to=100");
        // The answer mixes a semantic_query record, a person and a video, and only the person and
        // the video become entries.
        site.answer("{\"result\":[{\"object_type\":\"semantic_query\"},{\"object_type\":\"person\",\"hru\":\"ivan\",\"name\":\"Иван\",\"images\":{\"298x357\":{\"path\":\"http://i/ivan.jpg\"}},"
                + "\"person_types\":[{\"title\":\"Актёр\"}]},{\"object_type\":\"video\",\"hru\":\"zoloto\",\"title\":\"Золото\",\"year\":2012,"
                + "\"share_link\":\"" + site.url("/watch/zoloto") + "\",\"ivi_rating_10\":\"7.5\",\"ivi_rating_10_count\":\"120\"}]}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Золото");
        params.put("position", "0");
        ItemList list = ivi.search(params);
        // The query goes out percent-encoded as UTF-8.
        assertEquals("/mobileapi/search/v7/?query=%D0%97%D0%BE%D0%BB%D0%BE%D1%82%D0%BE&from=0&to=100", site.nextPath());
        // There are two entries, and the film comes first although the person precedes it in the
        // answer.
        assertEquals(2, list.size);
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Золото", md.getValue("title"));
        assertEquals(" Rating ivi 7.5 ", md.getValue("rtg_rating"));
        ResultItem person = (ResultItem) list.entries.get(1);
        // The person link is built from the hru field on the public site, not on the mock.
        assertEquals("https://www.ivi.tv/person/ivan", person.url);
        assertEquals("Актёр", person.subtitle);
        assertEquals("http://i/ivan.jpg", person.imageUrl);

        // The details come from the page's ld+json script block.
        site.answer("<script type=\"application/ld+json\">{\"description\":\"Два друга на 100%.\",\"genre\":\"Комедия\","
                + "\"image\":[\"http://i/zoloto%201.jpg\"],"
                + "\"director\":{\"name\":\"Марюс Вайсберг\"}}</script>");
        HtmlUtils.country = "zz";
        ivi.loadDetails(md);
        // The request goes to the path of the film's share_link, which points at the mock.
        assertEquals("/watch/zoloto", site.nextPath());
        assertEquals("Два друга на 100%.", md.getValue("overview"));
        assertEquals("http://i/zoloto%201.jpg", md.getValue("image"));
        assertEquals("Комедия", md.getValue("genres"));
        assertEquals("Марюс Вайсберг", md.getValue("directed"));
        // The director is the first item in md.items.
        assertEquals("directed", md.items.get(0).role);
    }
}
