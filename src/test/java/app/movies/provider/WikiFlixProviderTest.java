/*
 * Checks the WikiFlix source against a local server in two rounds. First, search fills the search
 * URL's QQQ slot and reads the JSON data entries into summaries. Then fetchDetails fills the
 * detail URL's III slot with the chosen entry's q field and merges the full entry into the same
 * MovieDetails. Each answer is queued just before the call that consumes it, and nextPath reads
 * back the request that call made.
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
public class WikiFlixProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    @Test
    public void searchReadsDataEntriesAndDetailsTheSingleEntry() throws Exception {
        FilmSource wikiFlix = SourceRegistry.findSource("WikiFlix");
        wikiFlix.searchUrl = site.url("/api.php?action=search&query=QQQ");
        wikiFlix.detailUrl = site.url("/api.php?action=get_entry&q=III");
        site.answer("{\"data\":{\"entries\":[{\"q\":\"Q1\",\"title\":\"Nosferatu\",\"year\":1922,\"directors\":[\"F. W. Murnau\"]}]}}");
        HashMap<String, String> params = new HashMap<>();
        params.put("title", "Nosferatu");
        ItemList list = wikiFlix.search(params);
        // The title value, not a query value, is what replaces QQQ in the search URL.
        assertEquals("/api.php?action=search&query=Nosferatu", site.nextPath());
        assertEquals(1, list.size);
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("1922", md.getValue("year"));
        // The entry's directors list already yields one person item before any details are read.
        assertEquals(1, md.items.size());

        // The detail answer repeats the director and adds one cast member and a video link, which
        // is stored as trailer_url.
        site.answer("{\"data\":{\"q\":\"Q1\",\"title\":\"Nosferatu\",\"video\":\"https://v/n.webm\","
                + "\"directors\":[\"F. W. Murnau\"],\"cast\":[\"Max Schreck\"]}}");
        wikiFlix.fetchDetails(md);
        // III is replaced by the summary's q value, Q1, taken from the search entry.
        assertEquals("/api.php?action=get_entry&q=Q1", site.nextPath());
        assertEquals("https://v/n.webm", md.getValue("trailer_url"));
        assertEquals("F. W. Murnau", md.getValue("directed"));
        assertEquals("Max Schreck", md.getValue("cast"));
        // the search's persons are not added twice
        assertEquals(2, md.items.size());
    }
}
