/*
 * Checks the RaiPlay source. search() POSTs the query to searchUrl as JSON and reads the video
 * cards. loadDetails() fetches the program JSON named by the card's path_id and reads its
 * program_info. It then fetches the path_id of the first set in blocks to get the trailer video.
 * siteUrl is pointed at the mock root because both the paths and original_url are joined onto it.
 * restore() puts it back with searchUrl and HtmlUtils.country.
 */
package app.movies.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
public class TvArchiveProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource raiPlay = SourceRegistry.findSource("RaiPlay IT");
    private final String searchUrl = raiPlay.searchUrl;
    private final String siteUrl = raiPlay.siteUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        raiPlay.searchUrl = searchUrl;
        raiPlay.siteUrl = siteUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchPostsTheQueryAndDetailsReadProgramAndTrailer() throws Exception {
        raiPlay.searchUrl = site.url("/api/v1/msearch");
        // Dropping the trailing slash keeps a path such as "/programmi/madame" from being joined
        // with a double slash.
        raiPlay.siteUrl = site.url("/").replaceAll("/$", "");
        site.answer("{\"agg\":{\"video\":{\"totale\":40,\"cards\":[{\"id\":\"m1\",\"titolo\":\"Madame X\",\"path_id\":\"/programmi/madame.json\","
                + "\"url\":\"/programmi/madame\"},{\"id\":\"m2\",\"titolo\":\"Madame Y\"}]}}}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Madame X");
        params.put("position", "0");
        ItemList list = raiPlay.search(params);
        // takeRequest() reads the recorded search request itself, so that its method and body can
        // be checked.
        RecordedRequest request = site.server.takeRequest();
        assertEquals("POST /api/v1/msearch HTTP/1.1", request.getRequestLine());
        // The body carries the query with its space as "+", and from 0 for position 0.
        assertTrue(request.getBody().readUtf8().contains("\"param\":\"Madame+X\",\"from\":0,"));
        // the total counts the cards received
        assertEquals(2, list.size);
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Madame X", md.getValue("title"));
        assertEquals(raiPlay.siteUrl + "/programmi/madame", md.getValue("original_url"));

        // Two answers are queued: the program JSON, then the trailer set named in blocks.
        site.answer("{\"blocks\":[{\"sets\":[{\"path_id\":\"/trailer.json\"}]}],\"program_info\":{\"description\":\"Una donna.\","
                + "\"direction\":\"Ugo Regista\",\"details\":[{\"key\":\"country\",\"value\":\"Italia\"}],\"genres\":[{\"name\":\"Drammatico\"}]}}",
                "{\"items\":[{\"video_url\":\"http://rai/t.mp4\"}]}");
        HtmlUtils.country = "zz";
        raiPlay.loadDetails(md);
        // The program is fetched at the card's path_id on siteUrl.
        assertEquals("/programmi/madame.json", site.nextPath());
        assertEquals("/trailer.json", site.nextPath());
        assertEquals("Una donna.", md.getValue("overview"));
        assertEquals("Ugo Regista", md.getValue("directed"));
        // The country is the value of the details entry whose key is country.
        assertEquals("Italia", md.getValue("countries"));
        assertEquals("Drammatico", md.getValue("genres"));
        // The trailer is the video_url of the set's first item.
        assertEquals("http://rai/t.mp4", md.getValue("trailer_url"));
    }
}
