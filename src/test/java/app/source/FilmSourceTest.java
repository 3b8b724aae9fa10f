/*
 * Tests shared FilmSource behaviour through Probe, a stub whose search records its parameters and
 * whose fetchDetails only marks the overview. The covered areas are mapping the app's result
 * position to a site page and offset, turning a Bundle into search parameters, and choosing the
 * detail-page tabs. The rest covers loadDetails adding store offers according to
 * HtmlUtils.country. The store tests redirect a store's URL template or the shared HTTP client to
 * the local server, then restore them and the country in finally blocks.
 */
package app.source;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.Offer;
import app.model.ResultItem;
import app.net.HtmlUtils;
import app.net.HttpRequester;
import app.net.MockSite;

import com.lanrevo.android.filmfinder.R;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.search.OzonSearchProvider;

@RunWith(RobolectricTestRunner.class)
public class FilmSourceTest {

    @Rule
    public final MockSite site = new MockSite();

    /** Records what it is asked. */
    static final class Probe extends FilmSource {
        /**
         * Holds the map that search last received, for the Bundle test to inspect.
         */
        HashMap<String, String> params;

        @Override
        public ItemList search(HashMap<String, String> params) {
            this.params = params;
            // No test here reads the search result, so null is enough.
            return null;
        }

        @Override
        public MovieDetails fetchDetails(MovieDetails md) {
            // Marks that loadDetails went through fetchDetails.
            md.putValue("overview", "fetched");
            return md;
        }
    }

    @Test
    public void pageOfFiveRowsMapsOntoTheSitePage() {
        Probe source = new Probe();
        // The site shows 20 rows per page, while the app asks for 5 at a time.
        source.pageSize = 20;
        // page 5 holds rows 25..29: site page 2, offset 5
        assertEquals(2, source.parsePage("5"));
        assertEquals(5, source.parseOffset("5"));
        // Position 3 holds rows 15 to 19, which lie on site page 1 at offset 15.
        assertEquals(1, source.parsePage("3"));
        assertEquals(15, source.parseOffset("3"));
        // no or a bad position is the first page
        assertEquals(1, source.parsePage(null));
        assertEquals(0, source.parseOffset("x"));
        // When the site page holds five rows like the app's, position 3 is site page 4 and starts
        // at offset 0.
        source.pageSize = 5;
        assertEquals(4, source.parsePage("3"));
        assertEquals(0, source.parseOffset("3"));
        // A page size of 0 treats the site as one page, so the offset is the full row number, 15.
        source.pageSize = 0;
        assertEquals(1, source.parsePage("3"));
        assertEquals(15, source.parseOffset("3"));
    }

    @Test
    public void searchItemsHandsOnlyTheBundlesStrings() {
        Probe source = new Probe();
        Bundle b = new Bundle();
        b.putString("query", "Love");
        b.putString("position", "2");
        // A Serializable value sits beside the strings and must not reach search.
        b.putSerializable("response", new ItemList(3));
        source.searchItems(b);
        // Only the two string entries are copied, so the map has size 2.
        assertEquals(2, source.params.size());
        assertEquals("Love", source.params.get("query"));
        assertEquals("2", source.params.get("position"));
    }

    @Test
    public void pageNamesFollowOffersAndPersons() {
        Probe source = new Probe();
        MovieDetails md = new MovieDetails();
        // A bare MovieDetails gets only the overview page.
        assertArrayEquals(new int[]{R.string.overview}, source.getPageNames(md));
        md.extras.add(new Offer("t", null, "u", "5 EUR", "s", 0));
        // One offer in extras adds the offers page.
        assertArrayEquals(new int[]{R.string.overview, R.string.offers}, source.getPageNames(md));
        md.extras.clear();
        md.items.add(new ResultItem());
        // With only a person item and no offer, the offers page still appears before persons.
        assertArrayEquals(new int[]{R.string.overview, R.string.offers, R.string.persons}, source.getPageNames(md));
    }

    @Test
    public void addOfferAsksTheStoreOfTheUsersCountry() throws Exception {
        String saved = OzonSearchProvider.instance.searchUrlTemplate;
        // The store's search template has a QQQ slot for the title. The template is saved first
        // and put back in finally.
        OzonSearchProvider.instance.searchUrlTemplate = site.url("/search?text=QQQ");
        // A JSON answer with a price, a name and an id gives one offer, and the extra x field is
        // ignored.
        site.answer("{\"itemPrice\":499.0,\"prodName\":\"Stalker DVD\",\"itemId\":42,\"x\":1}");
        try {
            // Country ru makes loadDetails ask this store.
            HtmlUtils.country = "ru";
            MovieDetails md = new MovieDetails();
            md.putValue("title", "Stalker");
            new Probe().loadDetails(md);
            assertEquals("fetched", md.getValue("overview"));
            assertEquals(1, md.extras.size());
            Offer offer = (Offer) md.extras.get(0);
            assertEquals("Stalker DVD", offer.sellerName);
            assertEquals("499.0", offer.curPrice.price.toPlainString());
            assertEquals("/search?text=Stalker", site.nextPath());
        } finally {
            OzonSearchProvider.instance.searchUrlTemplate = saved;
            HtmlUtils.country = "zz";
        }
    }

    @Test
    public void ozonTilesWithoutAnItemIdAreSkipped() throws Exception {
        String saved = OzonSearchProvider.instance.searchUrlTemplate;
        OzonSearchProvider.instance.searchUrlTemplate = site.url("/search?text=QQQ");
        // This tile has a price and an image but no js_itemid.
        String tile = "itemprop=\"itemListElement\"><span class=\"eOzonPrice_main\" itemprop=\"price\" content=\"299\"><img alt=\"Stalker DVD\" src=\"//i/1.jpg\">";
        // The second tile is the same apart from item id 42, so only it becomes an offer. The
        // script tag closes the tile area.
        site.answer("<div class=\"bTilesModeShow\">" + tile + tile.replace("<img", "<a js_itemid=\"42\"><img") + "<script type=\"text/javascript\">");
        try {
            HtmlUtils.country = "ru";
            MovieDetails md = new MovieDetails();
            md.putValue("title", "Stalker");
            new Probe().loadDetails(md);
            assertEquals(1, md.extras.size());
            Offer offer = (Offer) md.extras.get(0);
            // The offer URL is built from the second tile's item id.
            assertEquals("https://www.ozon.ru/context/detail/id/42/?partner=PARTNER_ID", offer.url);
            // The tile image is scheme-relative in the page and is stored with https as sellerUrl.
            assertEquals("https://i/1.jpg", offer.sellerUrl);
        } finally {
            OzonSearchProvider.instance.searchUrlTemplate = saved;
            HtmlUtils.country = "zz";
        }
    }

    @Test
    public void amazonSearchesTheEncodedTitleAndSkipsResultsWithoutTitle() throws Exception {
        // The shared client is saved and put back in finally, because the store request goes
        // through it.
        OkHttpClient client = HttpRequester.INSTANCE.cachedClient;
        // the store's fixed host is answered by the local site, path and query kept
        HttpRequester.INSTANCE.cachedClient = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(site.server.getHostName()).port(site.server.getPort()).build()).build())).build();
        // The body is split at each &&&data-main-slot:search-result marker. The part before the
        // first marker is skipped, the no alt part has no title and is skipped, and the last part,
        // with its escaped alt attribute, gives the one offer.
        site.answer("head&&&data-main-slot:search-result, no alt&&&data-main-slot:search-result alt=\\\"Alien & Co\\\" \"asin\" : \"B01\"");
        try {
            // Country us makes loadDetails ask this store.
            HtmlUtils.country = "us";
            MovieDetails md = new MovieDetails();
            md.putValue("title", "Alien & Co");
            new Probe().loadDetails(md);
            // The title is form-encoded into k; the app's language and the tag are fixed parts of
            // the query.
            assertEquals("/s/query?k=Alien+%26+Co&i=instant-video&language=" + HtmlUtils.language + "&tag=ASSOCIATE_TAG_VIDEO", site.nextPath());
            assertEquals(1, md.extras.size());
            assertEquals("Alien & Co", ((Offer) md.extras.get(0)).sellerName);
        } finally {
            HttpRequester.INSTANCE.cachedClient = client;
            HtmlUtils.country = "zz";
        }
    }
}
