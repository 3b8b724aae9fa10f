package app.source;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.Offer;
import app.model.ResultItem;
import app.net.HtmlUtils;
import app.net.MockSite;

import com.lanrevo.android.filmfinder.R;

import java.util.HashMap;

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
        HashMap<String, String> params;

        @Override
        public ItemList search(HashMap<String, String> params) {
            this.params = params;
            return null;
        }

        @Override
        public MovieDetails fetchDetails(MovieDetails md) {
            md.putValue("overview", "fetched");
            return md;
        }
    }

    @Test
    public void pageOfFiveRowsMapsOntoTheSitePage() {
        Probe source = new Probe();
        source.pageSize = 20;
        // page 5 holds rows 25..29: site page 2, offset 5
        assertEquals(2, source.parsePage("5"));
        assertEquals(5, source.parseOffset("5"));
        assertEquals(1, source.parsePage("3"));
        assertEquals(15, source.parseOffset("3"));
        // no or a bad position is the first page
        assertEquals(1, source.parsePage(null));
        assertEquals(0, source.parseOffset("x"));
        source.pageSize = 5;
        assertEquals(4, source.parsePage("3"));
        assertEquals(0, source.parseOffset("3"));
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
        b.putSerializable("response", new ItemList(3));
        source.searchItems(b);
        assertEquals(2, source.params.size());
        assertEquals("Love", source.params.get("query"));
        assertEquals("2", source.params.get("position"));
    }

    @Test
    public void pageNamesFollowOffersAndPersons() {
        Probe source = new Probe();
        MovieDetails md = new MovieDetails();
        assertArrayEquals(new int[]{R.string.overview}, source.getPageNames(md));
        md.extras.add(new Offer("t", null, "u", "5 EUR", "s", 0));
        assertArrayEquals(new int[]{R.string.overview, R.string.offers}, source.getPageNames(md));
        md.extras.clear();
        md.items.add(new ResultItem());
        assertArrayEquals(new int[]{R.string.overview, R.string.offers, R.string.persons}, source.getPageNames(md));
    }

    @Test
    public void addOfferAsksTheStoreOfTheUsersCountry() throws Exception {
        String saved = OzonSearchProvider.instance.searchUrlTemplate;
        OzonSearchProvider.instance.searchUrlTemplate = site.url("/search?text=QQQ");
        site.answer("{\"itemPrice\":499.0,\"prodName\":\"Stalker DVD\",\"itemId\":42,\"x\":1}");
        try {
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
}
