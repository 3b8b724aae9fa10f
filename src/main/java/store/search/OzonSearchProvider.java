/*
 * Ozon.ru store lookup. A single static instance holds the search and item templates. search
 * cleans the movie title, puts it in place of QQQ in the search template and fetches the page as
 * Windows-1251. It then parses either a grid of result tiles or, when no tile block is present, a
 * single product page. Each parsed item becomes an Offer whose price has its spaces removed and is
 * prefixed with "RUB", and whose link comes from putting the item id in place of III.
 */
package store.search;

import app.model.MovieDetails;
import app.model.Offer;
import app.net.HtmlUtils;
import app.net.HttpRequester;
import app.runtime.AppUtil;

import com.lanrevo.android.filmfinder.R;

import java.util.ArrayList;

public final class OzonSearchProvider extends SearchProvider {
    public static final OzonSearchProvider instance ;

    static {
        OzonSearchProvider provider = new OzonSearchProvider();
        provider.searchUrlTemplate = "https://www.ozon.ru/?context=search&group=div_dvd&text=QQQ&partner=PARTNER_ID";
        provider.itemUrlTemplate = "https://www.ozon.ru/context/detail/id/III/?partner=PARTNER_ID";
        provider.iconRes = R.drawable.flag_ru;
        provider.countryCode = "ru";
        provider.providerName = "Ozon.ru";
        instance = provider;
    }

    @Override
    public ArrayList search(MovieDetails movie) {
        ArrayList arrayList = new ArrayList();
        String movieTitle = movie.getValue("title");
        // A null or empty title gives an empty list without any request.
        if (movieTitle != null && !movieTitle.isEmpty()) {
            // Each " null" becomes a space and double spaces are halved once, so "Alien null"
            // becomes "Alien " and the trim below leaves "Alien".
            String result3 = movieTitle.replace(" null", " ");
            String result6 = result3.replace("  ", " ");
            String result8 = result6.trim();
            // Drops a subtitle after the last ": ", so "Alien: Director's Cut" becomes "Alien"; a
            // match at index 0 is kept.
            int lastColon = result8.lastIndexOf(": ");
            if (lastColon > 0) {
                result8 = result8.substring(0, lastColon);
            }
            String result2 = HtmlUtils.urlEncode(result8, "Windows-1251");
            String result = searchUrlTemplate.replace("QQQ", result2);
            String response = HttpRequester.INSTANCE.fetchText(result, "Windows-1251");
            if (response == null) {
                // A failed fetch returns null, unlike the empty list returned for other misses, so
                // callers must handle both.
                return null;
            }
            String seg = "<div class=\"bTilesModeShow";
            String response2 = HtmlUtils.substringBetween(response, seg, "<script type=\"text/javascript\">");
            // Without the tile block, the page is read as a single product using its embedded
            // itemPrice, prodName and itemId values.
            if (response2 == null) {
                result = HtmlUtils.substringBetween(response, "\"itemPrice\":", ",\"");
                // A missing price, or "0.0", means no offer.
                if (result == null || result.equals("0.0")) {
                    return arrayList;
                }

                String productName = HtmlUtils.substringBetween(response, "\"prodName\":\"", "\"");
                response2 = HtmlUtils.substringBetween(response, "\"itemId\":", ",\"");
                if (response2 == null) {
                    return arrayList;
                }

                // Cuts a four-character tail that begins with a space, so "349.00 rub" becomes
                // "349.00"; values of four characters or fewer are left as they are.
                if (result.length() > 4 && result.charAt(result.length() - 4) == ' ') {
                    result = result.substring(0, result.length() - 4);
                }

                String priceAmount = result;
                priceAmount = priceAmount.replaceAll(" ", "");
                priceAmount = priceAmount.replaceAll("\u00A0", "");
                result = priceAmount;
                result3 = itemUrlTemplate.replace("III", response2);
                result6 = HtmlUtils.substringBetween(response, "<link rel=\"image_src\" href=\"", "\"");
                if (result6 != null) {
                    // Protocol-relative image links get "https:" in front; the /c300/ to /c200/
                    // swap happens only on this single-product path.
                    if (result6.startsWith("//")) {
                        result6 = "https:".concat(result6);
                    }

                    result6 = result6.replace("/c300/", "/c200/");
                }

                result8 = AppUtil.concat("RUB ", result);
                arrayList.add(new Offer(productName, result6, result3, result8, providerName, iconRes));
            } else {
                // Each part is treated as one tile; parts without the price content attribute are
                // skipped.
                Object[] search = response2.split("itemprop=\"itemListElement\"");
                Object[] parts = search;
                int length = search.length;
                for (int i = 0; i < length; i++) {
                    Object next = parts[i];
                    String result5 = (String) next;
                    result2 = HtmlUtils.substringBetween(result5, "<span class=\"eOzonPrice_main\" itemprop=\"price\" content=\"", "\"");
                    if (result2 == null) {
                        continue;
                    }

                    // Unlike a missing price or item id, a missing alt title does not skip the
                    // tile.
                    String title = HtmlUtils.substringBetween(result5, " alt=\"", "\"");
                    if (result2.length() > 4 && result2.charAt(result2.length() - 4) == ' ') {
                        result2 = result2.substring(0, result2.length() - 4);
                    }

                    String priceAmount2 = result2;
                    priceAmount2 = priceAmount2.replaceAll(" ", "");
                    priceAmount2 = priceAmount2.replaceAll("\u00A0", "");
                    String result7 = priceAmount2;
                    String series = "js_itemid=\"";
                    String itemId = HtmlUtils.substringBetween(result5, series, "\"");
                    // A tile without an item id has no page to link to and is skipped.
                    if (itemId == null) {
                        continue;
                    }
                    result2 = itemId;
                    String itemUrl = itemUrlTemplate.replace("III", result2);
                    // The image is the first src attribute in the tile; only protocol-relative
                    // values are changed.
                    String imageUrl = HtmlUtils.substringBetween(result5, "src=\"", "\"");
                    if (imageUrl != null && imageUrl.startsWith("//")) {
                        imageUrl = "https:".concat(imageUrl);
                    }

                    result5 = AppUtil.concat("RUB ", result7);
                    arrayList.add(new Offer(title, imageUrl, itemUrl, result5, providerName, iconRes));
                }
            }
        }
        return arrayList;
    }
}
