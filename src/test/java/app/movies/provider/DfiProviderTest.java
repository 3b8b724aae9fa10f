/*
 * Checks paged JSON search and details for the source looked up by its registry name, against a
 * MockSite. It also checks that an empty body, an HTTP 500 or zero results each make search return
 * null. `pointAtSite` points the source's URLs at the mock before each test.
 */
package app.movies.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.model.ItemList;
import app.model.MovieDetails;
import app.net.MockSite;
import app.net.SourceRegistry;
import app.source.FilmSource;


import okhttp3.mockwebserver.MockResponse;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DfiProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private FilmSource dfi;

    @Before
    public void pointAtSite() {
        dfi = SourceRegistry.findSource("DFI Det Danske Filminstitut");
        // Building `take` from `pageSize` keeps the template in step with the source; the request
        // path shows `take=20`, so each site page holds 20 films.
        dfi.searchUrl = site.url("/v1/film?take=" + dfi.pageSize + "&Title=QQQ");
        dfi.detailUrl = site.url("/v1/film/III");
    }

    @Test
    public void searchReturnsTheRequestedRowsAndDetailsFillTheFilm() throws Exception {
        StringBuilder films = new StringBuilder();
        // The answer holds Ids 21..27, the site's second page, for 27 films in all. Rows 25..29
        // leave rows 25 and 26, so two entries remain, starting with "Film 26".
        for (int i = 21; i <= 27; i++) {
            films.append(i > 21 ? "," : "").append("{\"Id\":").append(i).append(",\"Title\":\"Film ").append(i).append("\"}");
        }
        site.answer("{\"TotalResultCount\":27,\"FilmList\":[" + films + "]}");
        // page 5 holds rows 25..29: the site's second page of 20, from its sixth film on
        ItemList list = dfi.search(MockSite.query("Min søster", "5"));
        // The space becomes +, and ø is sent as UTF-8 %C3%B8; `skip=20` selects the site's second
        // page.
        assertEquals("/v1/film?take=20&Title=Min+s%C3%B8ster&skip=20", site.nextPath());
        assertEquals(27, list.size);
        assertEquals(2, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Film 26", md.getValue("title"));

        // A credit typed "Instruktør" is expected under `directed`. A "Medvirkende" credit is
        // expected under `cast`, with its Description in parentheses, "Bo (Far)". Both people
        // become items.
        site.answer("{\"Id\":26,\"Title\":\"Film 26\",\"Description\":\"Om to søstre\",\"ReleaseYear\":2001,"
                + "\"Credits\":[{\"Name\":\"Ida\",\"Type\":\"Instruktør\"},{\"Name\":\"Bo\",\"Type\":\"Medvirkende\",\"Description\":\"Far\"}]}");
        dfi.fetchDetails(md);
        assertEquals("/v1/film/26", site.nextPath());
        assertEquals("Om to søstre", md.getValue("overview"));
        assertEquals("Ida", md.getValue("directed"));
        assertEquals("Bo (Far)", md.getValue("cast"));
        assertEquals(2, md.items.size());
    }

    @Test
    public void emptyOrFailedAnswerGivesNoList() {
        site.answer("");
        assertNull(dfi.search(MockSite.query("x", "0")));
        // The 500 response carries a JSON body, so the null must come from the status code and not
        // from an unreadable answer.
        site.server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"error\":1}"));
        assertNull(dfi.search(MockSite.query("x", "0")));
        site.answer("{\"TotalResultCount\":0,\"FilmList\":[]}");
        assertNull(dfi.search(MockSite.query("x", "0")));
    }
}
