/*
 * Checks the MRQE source. search() sends the query with a page number and keeps only the results
 * that carry a pretty_title. It reads the director, the synopsis and the trailer from each
 * record's movie_datas and medias. loadDetails() then needs no request. restore() puts back the
 * searchUrl and HtmlUtils.country that the test sets.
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
public class MovieReviewsProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource mrqe = SourceRegistry.findSource("MRQE Movie Review Query Engine");
    private final String searchUrl = mrqe.searchUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        mrqe.searchUrl = searchUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsTheSubjectsAndDetailsKeepTheRecord() throws Exception {
        mrqe.searchUrl = site.url("/api/filter_subjects?q=QQQ&perPage=10");
        // The first result has only an id and a slug.
        site.answer("{\"count\":\"13\",\"results\":[{\"id\":1,\"slug\":\"heat\"},{\"id\":2,\"pretty_title\":\"Heat (1995)\",\"slug\":\"heat-1995\","
                + "\"movie_datas\":[{\"attribute_name\":\"director\",\"value\":\"Michael Mann\"},{\"attribute_name\":\"synopsis\",\"value\":\"Cops.\"}],"
                + "\"medias\":{\"trailer\":{\"url\":\"https://youtube.com/v/yt2?fs=1\"}}}]}");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Heat");
        params.put("position", "0");
        ItemList list = mrqe.search(params);
        // Position 0 becomes page=1, appended after perPage.
        assertEquals("/api/filter_subjects?q=Heat&perPage=10&page=1", site.nextPath());
        // the record without a title is left out
        assertEquals(13, list.size);
        assertEquals(1, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Heat", md.getValue("title"));
        // The pretty_title "Heat (1995)" is split into the title "Heat" and the year in
        // parentheses.
        assertEquals("1995", md.getValue("year"));

        // the search record holds the details: no further request
        HtmlUtils.country = "zz";
        mrqe.loadDetails(md);
        assertEquals(1, site.server.getRequestCount());
        assertEquals("Michael Mann", md.getValue("directed"));
        assertEquals("Cops.", md.getValue("overview"));
        // The YouTube id is the last path segment of the trailer URL, without its query string.
        assertEquals("yt2", md.getValue("youtubeId"));
        // original_url joins siteUrl, "/movie_reviews/" and the slug.
        assertEquals(mrqe.siteUrl + "/movie_reviews/heat-1995", md.getValue("original_url"));
    }
}
