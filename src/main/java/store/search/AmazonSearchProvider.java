/*
 * Amazon store entries and an instant-video lookup. There are four static providers, one per
 * country, and each gets item lookup and search query templates carrying its associate tag, a flag
 * icon and a display name cut from the host. search scrapes an amazon.com results page: it splits
 * the response on "&&&" and keeps chunks that carry the search result marker and whose image alt
 * text starts with the movie title, ignoring case. Each kept chunk becomes an Offer with title,
 * thumbnail, product link and price.
 */
package store.search;

import app.model.MovieDetails;
import app.model.Offer;
import app.net.HtmlUtils;
import app.net.HttpRequester;
import app.runtime.AppUtil;

import com.lanrevo.android.filmfinder.R;

import java.util.ArrayList;

public final class AmazonSearchProvider extends SearchProvider {
    /**
     * Filled once during class initialization, in the order ca, de, gb, us.
     */
    public static final ArrayList providers;
    static {
        ArrayList list = new ArrayList();
        providers = list;
        list.add(new AmazonSearchProvider(R.drawable.flag_ca, "ca", "ecs.amazonaws.ca", "ASSOCIATE_TAG_CA"));
        list.add(new AmazonSearchProvider(R.drawable.flag_de, "de", "ecs.amazonaws.de", "ASSOCIATE_TAG_DE"));
        list.add(new AmazonSearchProvider(R.drawable.flag_gb, "gb", "ecs.amazonaws.co.uk", "ASSOCIATE_TAG_GB"));
        list.add(new AmazonSearchProvider(R.drawable.flag_us, "us", "ecs.amazonaws.com", "ASSOCIATE_TAG_US"));
    }

    /**
     * The templates are plain query strings with the associate tag appended as the last parameter.
     */
    public AmazonSearchProvider(int icon, String countryCode, String host, String assocId) {
        StringBuilder builder = new StringBuilder();
        builder.append("Service=AWSECommerceService");
        builder.append("&Version=2013-08-01");
        builder.append("&Operation=ItemLookup");
        builder.append("&ResponseGroup=Small,OfferSummary");
        builder.append("&IdType=ASIN&ItemId=XXX");
        builder.append("&SearchIndex=DVD");
        builder.append("&AssociateTag=");
        builder.append(assocId);
        super.itemUrlTemplate = builder.toString();
        String searchUrl = "AWSECommerceService&Version=2013-08-01&Operation=ItemSearch&ResponseGroup=ItemAttributes,Images,EditorialReview&Keywords=QQQ&SearchIndex=DVD&AssociateTag=";
        StringBuilder builder2 = new StringBuilder();
        builder2.append(searchUrl);
        builder2.append(assocId);
        super.searchUrlTemplate = builder2.toString();
        super.iconRes = icon;
        super.countryCode = countryCode;
        StringBuilder builder3 = new StringBuilder();
        builder3.append("Amazon");
        int suffixStart;
        // Keeps a two-part suffix. "ecs.amazonaws.co.uk" has '.' at length-6, giving
        // "Amazon.co.uk". "ecs.amazonaws.de" falls back to the last dot, giving "Amazon.de".
        // host must be at least 6 characters long.
        if (host.charAt(host.length() - 6) == '.') {
            suffixStart = host.length() - 6;

        } else {
            // For "ecs.amazonaws.com" the character 6 places from the end is 'w', so the last dot
            // is used and the name becomes "Amazon.com".
            suffixStart = host.lastIndexOf(".");
        }

        builder3.append(host.substring(suffixStart));
        super.providerName = builder3.toString();
    }

    @Override
    public ArrayList search(MovieDetails movie) {
        ArrayList arrayList = new ArrayList();
        String movieTitle = movie.getValue("title");
        String amazonURL = "https://www.amazon.com/s/query?k=";
        StringBuilder builder = new StringBuilder();
        builder.append("&tag=ASSOCIATE_TAG_VIDEO");
        String tagParam = builder.toString();
        String searchUrl = AppUtil.concat(AppUtil.concat(amazonURL, HtmlUtils.urlEncode(movieTitle, "UTF-8"), "&i=instant-video&language="), HtmlUtils.language, tagParam);
        String response = HttpRequester.INSTANCE.fetchText(searchUrl, null);
        // A missing or empty response yields an empty list, not null.
        if (response != null) {
            if (!response.isEmpty()) {
                String[] search = response.split("&&&");
                for (String result : search) {
                    String resultMarker = "data-main-slot:search-result";
                    if (result.contains(resultMarker)) {
                        // Quotes in the response arrive backslash-escaped, so these markers match
                        // \" rather than a bare quote; the asin marker below is the exception.
                        String titleStart = "alt=\\\"";
                        String title = HtmlUtils.substringBetween(result, titleStart, "\\\"");
                        if (title == null) {
                            continue;
                        }
                        String resultTitleCap = title.toUpperCase();
                        String titleCap = movieTitle.toUpperCase();
                        // Prefix match, ignoring case: for the title "Alien", a result "ALIEN:
                        // COVENANT" is kept while "The Alien" is dropped.
                        if (resultTitleCap.startsWith(titleCap)) {
                            String asinStart = "\"asin\" : \"";
                            String asin = HtmlUtils.substringBetween(result, asinStart, "\"");
                            String thumbnailStart = "srcset=\\\"";
                            // The thumbnail is the first srcset entry, ending at the first space;
                            // the price is the text of the offscreen span up to the next tag.
                            String thumbnail = HtmlUtils.substringBetween(result, thumbnailStart, " ");
                            String priceStart = "<span class=\\\"a-offscreen\\\">";
                            String priceAmount = HtmlUtils.substringBetween(result, priceStart, "<");
                            StringBuilder builder5 = new StringBuilder();
                            // The product link embeds the ASIN twice, once in the path and once as
                            // the creativeASIN parameter.
                            builder5.append("https://www.amazon.com/gp/product/");
                            builder5.append(asin);
                            builder5.append("/ref=as_li_tl?ie=UTF8&camp=1789&creative=9325&creativeASIN=");
                            builder5.append(asin);
                            builder5.append("&linkCode=as2&tag=ASSOCIATE_TAG_VIDEO");
                            String productUrl = builder5.toString();
                            int emptyIcon = R.drawable.empty;
                            arrayList.add(new Offer(title, thumbnail, productUrl, priceAmount, "Amazon", emptyIcon));
                        }
                    }
                }
            }
        }
        return arrayList;
    }
}
