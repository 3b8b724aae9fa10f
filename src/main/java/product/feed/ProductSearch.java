/*
 * Searches a partner product feed for the FilmSource search flow. search builds one GraphQL query
 * from the request parameters, posts it with the shared authHeaders to searchUrl, and turns each
 * entry of data.products.resultList into MovieDetails through fillProduct, which also attaches a
 * price offer. The list is created with the feed's totalCount and cut to one page starting at the
 * offset parsed from the position parameter.
 */
package product.feed;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.Offer;
import app.net.HtmlUtils;
import app.net.HttpRequester;
import app.source.FilmSource;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProductSearch extends FilmSource
{
    public static final HashMap<String, String> authHeaders;

    static {
        authHeaders = new HashMap<>();
        authHeaders.put("Authorization", "Bearer YOUR_API_TOKEN");
    }
    
    /**
     * When non-empty, limits results to this partner's products; null or empty leaves the filter
     * out of the query.
     */
    public String partnerId;
    
    @Override 
    public final ItemList search(final HashMap params) {
        String query = HtmlUtils.urlEncode((String) params.get("query"), "UTF-8");
        if (query == null || query.isEmpty()) {
            query = HtmlUtils.urlEncode((String) params.get("title"), "UTF-8");
        }
        // The check runs on the URL-encoded text, so a query of two characters or fewer, such as
        // "ab", is dropped and the feed is searched without keywords.
        if (query == null || query.length() <= 2) {
            query = "";
        }

        final String positionStr = (String) params.get("position");
        final int requestedPage = this.parsePage(positionStr);
        final String catalogueId = this.partnerId;
        // Pages count from 1: page 3 with a page size of 20 gives offset 40.
        final int offset = (requestedPage - 1) * this.pageSize;
        // GraphQL query for one page of the partner product feed
        final StringBuilder sb = new StringBuilder();
        sb.append("{products(companyId: \"");
        sb.append("YOUR_COMPANY_ID");
        sb.append("\",");
        if (!query.isEmpty()) {
            sb.append("keywords: \"");
            sb.append(query);
            sb.append("\",");
        }
        if (catalogueId != null && !catalogueId.isEmpty()) {
            sb.append("partnerIds: \"");
            sb.append(catalogueId);
            sb.append("\",");
        }
        sb.append("partnerStatus: JOINED,limit: ");
        sb.append(this.pageSize);
        sb.append(",offset: ");
        sb.append(offset);
        sb.append("){resultList {advertiserId,catalogId,id,title,description,price {amount,currency},adId,advertiserName,advertiserCountry,brand,mobileLink,imageLink,itemListName,link,targetCountry,linkCode(pid: \"");
        sb.append("YOUR_PUBLISHER_ID");
        sb.append("\"){clickUrl,imageUrl}},totalCount}}");
        final String request = sb.toString();
        final String items = HttpRequester.INSTANCE.postString(this.searchUrl, request, ProductSearch.authHeaders);
        ItemList result = null;
        if (items != null && items.length() > 2) {
            try {
                // A response without data or products makes this chain throw, which the catch
                // below turns into a null result.
                final JSONObject json = new JSONObject(items).optJSONObject("data").optJSONObject("products");
                final int totalCount = json.optInt("totalCount");
                final JSONArray itemsArray = json.optJSONArray("resultList");
                if (itemsArray != null) {
                    result = new ItemList(totalCount);
                    for (int i = 0; i < itemsArray.length(); ++i) {
                        final JSONObject itemObject = itemsArray.getJSONObject(i);
                        final MovieDetails item = new MovieDetails();
                        this.fillProduct(item, itemObject);
                        result.add(item);
                    }
                }
            }
            catch (Exception e) {
                // Parsing failures are only logged; if one happens partway through the items, the
                // entries already added are still returned.
                e.printStackTrace();
            }
        }
        final int startIndex = this.parseOffset(positionStr);
        // Returns null when the request failed, the body was two characters or shorter, or no
        // result list could be read.
        return (result == null) ? null : result.slice(startIndex, this.pageSize);
    }

    public final MovieDetails fillProduct(final MovieDetails details, final JSONObject product) {
        details.putJsonValue(product, "title", "title");
        details.putJsonValue(product, "original_url", "mobileLink");
        // The three original_url sources are applied in this order, so which link remains depends
        // on how putJsonValue treats a key that is already set.
        details.putJsonValue(product, "original_url", "link");
        details.putJsonValue(product, "original_url", "linkCode.clickUrl");
        details.putJsonValue(product, "overview", "description");
        details.putJsonValue(product, "thumbnail", "linkCode.imageUrl");
        details.putJsonValue(product, "image", "imageLink");
        details.putJsonValue(product, "studio", "brand");
        details.putJsonValue(product, "subtitle", "itemListName");
        final JSONObject price = product.optJSONObject("price");
        if (price != null) {
            final String amount = price.optString("amount");
            final String currency = price.optString("currency");
            // The offer is added only when both parts are present, and its price text joins them
            // with a space, as in "12.50 EUR".
            if (!amount.isEmpty() && !currency.isEmpty()) {
                details.extras.add(new Offer(details.getTitle(), details.getImageUrl(), details.getValue("original_url"), amount + " " + currency, name, flagResId));
            }
        }

        return details;
    }
}
