/*
 * Tests the MyDramaList source against a local server. Search reads the total count and a list of
 * result boxes from an HTML page, mapping the app's result position onto the site's numbered
 * pages. loadDetails then reads rating, director and cast from the show page. The test overwrites
 * the search URL, the site URL and HtmlUtils.country, so all three are captured at construction
 * and put back in restore.
 */
package app.scraper.sites;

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
public class MyDramaListProviderTest {

    @Rule
    public final MockSite site = new MockSite();

    private final FilmSource myDramaList = SourceRegistry.findSource("MyDramaList");
    private final String searchUrl = myDramaList.searchUrl;
    private final String siteUrl = myDramaList.siteUrl;
    private final String country = HtmlUtils.country;

    @After
    public void restore() {
        myDramaList.searchUrl = searchUrl;
        myDramaList.siteUrl = siteUrl;
        HtmlUtils.country = country;
    }

    @Test
    public void searchReadsTheResultPageAndDetailsReadTheShowPage() throws Exception {
        myDramaList.searchUrl = site.url("/search?adv=titles&q=QQQ");
        // This is the site root without a trailing slash, so relative links such as /6-love join
        // it with a single slash.
        myDramaList.siteUrl = site.url("/").replaceAll("/$", "");
        StringBuilder boxes = new StringBuilder();
        // Six boxes are needed because position 5 maps to offset 5 on the site page, so only the
        // sixth box is kept.
        for (int i = 1; i <= 6; i++) {
            boxes.append("<div class=\"box-body\"><a href=\"/").append(i).append("-love\"><img alt=\"Love ").append(i)
                    .append("\" data-src=\"/i.jpg\"></a><span class=\"text-muted\">Korean Drama - 2020, 16 episodes</span><p>x</p><p>Story ").append(i).append("</p></div>");
        }
        // The total is read from the m-b-sm paragraph with its thousands comma removed, which
        // gives 1026 rather than the six boxes on the page.
        site.answer("<p class=\"m-b-sm\">1,026 results</p><h1>Search</h1>" + boxes + "<ul class=\"pagination\">");
        HashMap<String, String> params = new HashMap<>();
        params.put("query", "Love");
        // The language value ko turns into the co=3 parameter seen in the request below.
        params.put("language", "ko");
        params.put("position", "5");
        ItemList list = myDramaList.search(params);
        // page 5 holds rows 25..29: the site's second page of 20, from its sixth show on
        assertEquals("/search?adv=titles&q=Love&co=3&page=2", site.nextPath());
        assertEquals(1026, list.size);
        assertEquals(1, list.entries.size());
        MovieDetails md = (MovieDetails) list.entries.get(0);
        assertEquals("Love 6", md.getValue("title"));
        assertEquals("2020", md.getValue("year"));
        // The muted line Korean Drama - 2020, 16 episodes splits into the year and the subtitle,
        // and the box's last paragraph becomes the overview.
        assertEquals("16 episodes", md.getValue("subtitle"));
        assertEquals("Story 6", md.getValue("overview"));

        // The rating and vote count come back padded with spaces and prefixed with labels. The
        // cast link's title plus the muted role text form one name with the role in parentheses.
        site.answer("<span itemprop=\"ratingValue\">8.1</span><b>8.1</b>/10 from 2,000 users"
                + "<li><b class=\"inline\">Director:</b> <a>Kim Jin</a></li>"
                + "<h3>Cast & Credits</h3><ul><li><a href=\"/people/1-lee\" itempropx=\"url\" title=\"Lee Min\" xitempropx=\"actor\"></a>"
                + "<small class=\"text-muted\">Main Role</small></li></ul>");
        // Country zz keeps loadDetails from adding a store request, so the show page is the only
        // request checked.
        HtmlUtils.country = "zz";
        myDramaList.loadDetails(md);
        assertEquals("/6-love", site.nextPath());
        assertEquals(" MyDramaList 8.1 ", md.getValue("rtg_rating"));
        assertEquals(" Votes 2,000 ", md.getValue("rtg_votes"));
        assertEquals("Kim Jin", md.getValue("directed").trim());
        assertEquals("Lee Min (Main Role)", md.getValue("cast"));
        // A relative person link is made absolute by prefixing siteUrl.
        assertEquals(myDramaList.siteUrl + "/people/1-lee", md.items.get(0).url);
    }
}
