/*
 * Adapts the Rakuten TV movie API to the JsonProvider flow. The constructor picks one market from
 * HtmlUtils.country and builds the search URL template for it, and buildSearchUrl adds the page.
 * parseItem turns each entry of the data array into a MovieDetails and stores a detail URL for the
 * same market. fetchDetails loads that URL, reparses the fuller record, adds directors and actors
 * as people and, when a price label exists, one Offer.
 */
package app.movies.provider;

import app.net.HtmlUtils;
import app.net.HttpRequester;
import app.model.MovieDetails;
import app.model.Offer;
import app.model.ResultItem;
import app.runtime.AppUtil;

import com.lanrevo.android.filmfinder.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RakutenProvider extends JsonProvider {
    /**
     * Market code used in every URL this instance builds; "uk" stands for Great Britain here,
     * while countryCodes keeps "gb".
     */
    public final String countryCode;

    public RakutenProvider() {
        this.logoResId = R.drawable.logo_rakutentv;
        this.countryCodes = null;
        this.name = "Rakuten TV";

        this.pageSize = 15;

        // Falls back to "uk" when the country is unknown, is "gb", or has no classification id,
        // e.g. "de" stays "de" and later gives classification 307, while "us" becomes "uk".
        countryCode = (HtmlUtils.country == null
                || "gb".equals(HtmlUtils.country)
                || !classificationIds.containsKey(HtmlUtils.country))
                ? "uk" : HtmlUtils.country;

        // Unboxes the flag resource; the lookup cannot miss because countryCode is always a key of
        // classificationIds, and flagResIds has the same fifteen keys.
        flagResId = (int) flagResIds.get(countryCode);
        countryCodes = "uk".equals(countryCode) ? "gb" : countryCode;

        // For de the query part becomes
        // classification_id=307&device_identifier=web&market_code=de&query=QQQ&per_page=15, with
        // QQQ left for the search text and the page appended by buildSearchUrl.
        StringBuilder sb = new StringBuilder();
        sb.append("https://gizmo.rakuten.tv/v3/movies?");
        sb.append("classification_id=");
        sb.append(classificationIds.get(countryCode));
        sb.append("&device_identifier=web");
        sb.append("&market_code=").append(countryCode).append("&query=QQQ");
        sb.append("&per_page=").append(pageSize);

        this.searchUrl = sb.toString();
        this.siteUrl = "https://rakuten.tv";

        this.itemsKey = "data";
        // Dotted path to the result count in the response; itemsKey names the array that holds the
        // entries.
        this.totalKey = "meta.pagination.count";
        this.defaultQuery = "Love";
    }

    /**
     * Per-market classification ids sent in both search and detail URLs; its key set also decides
     * which countries are accepted. Static initializers run when the class loads, so both tables
     * are filled before the constructor reads them, even though they are declared after it.
     */
    public static final HashMap classificationIds;

    static {
        classificationIds = new HashMap();
        classificationIds.put("uk", "18");
        classificationIds.put("de", "307");
        classificationIds.put("be", "308");
        classificationIds.put("fr", "23");
        classificationIds.put("es", "5");
        classificationIds.put("pl", "277");
        classificationIds.put("pt", "64");
        classificationIds.put("it", "36");
        classificationIds.put("nl", "69");
        classificationIds.put("no", "286");
        classificationIds.put("fi", "284");
        classificationIds.put("dk", "283");
        classificationIds.put("se", "282");
        classificationIds.put("hu", "274");
        classificationIds.put("cz", "272");
    }

    public static final HashMap flagResIds;

    static {
        flagResIds = new HashMap();
        flagResIds.put("uk", R.drawable.flag_gb);
        flagResIds.put("de", R.drawable.flag_de);
        flagResIds.put("be", R.drawable.flag_be);
        flagResIds.put("fr", R.drawable.flag_fr);
        flagResIds.put("es", R.drawable.flag_es);
        flagResIds.put("pl", R.drawable.flag_pl);
        flagResIds.put("pt", R.drawable.flag_pt);
        flagResIds.put("it", R.drawable.flag_it);
        flagResIds.put("nl", R.drawable.flag_nl);
        flagResIds.put("no", R.drawable.flag_no);
        flagResIds.put("fi", R.drawable.flag_fi);
        flagResIds.put("dk", R.drawable.flag_dk);
        flagResIds.put("se", R.drawable.flag_se);
        flagResIds.put("hu", R.drawable.flag_hu);
        flagResIds.put("cz", R.drawable.flag_cz);
    }

    /**
     * Returns null when the key is absent, an empty string for an empty array, and otherwise the
     * name fields joined by commas, e.g. [{name:A},{name:B}] gives "A, B".
     */
    public static String joinNames(String key, JSONObject json) {
        JSONArray arr = json.optJSONArray(key);
        if (arr == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arr.length(); i++) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(arr.optJSONObject(i).optString("name"));
        }
        return sb.toString();
    }

    @Override
    public MovieDetails parseItem(MovieDetails item, JSONObject json) {
        // Serves both the short search entries and, through fetchDetails, the full data object; a
        // missing id becomes an empty string through optString.
        if (json == null) return item;

        String id = json.optString("id");
        item.putValue("id", id);

        item.putJsonValue(json,"title","title");
        item.putJsonValue(json,"original_title", "original_title");
        item.putJsonValue(json,"year", "year");
        item.putJsonValue(json,"runtime", "duration");
        item.putJsonValue(json,"rated", "classification.description");

        // Two candidate paths are given for the same key, snapshot before artwork, just as
        // short_plot comes before plot for overview.
        item.putJsonValue(json,"image","images.snapshot");
        item.putJsonValue(json,"image","images.artwork");

        JSONObject rtg = json.optJSONObject("highlighted_score");
        if (rtg != null) {
            // Rating and votes are stored as padded display text, e.g. a score of 7.5 with 120
            // votes gives " RakutenTV 7.5 " and " Votes 120 ".
            item.putValue("rtg_rating", " RakutenTV "+rtg.optDouble("score")+" ");
            item.putValue("rtg_votes", " Votes "+rtg.optInt("amount_of_votes")+" ");
        }

        // The detail request reuses the search's classification and market, so the detail record
        // matches the listing.
        item.putValue("detail_url", "https://gizmo.rakuten.tv/v3/movies/"+id+"?classification_id="
                +classificationIds.get(countryCode)+"&device_identifier=web&market_code="+countryCode );
        item.putValue("original_url", siteUrl+"/"+countryCode+"/movies/"+id );

        item.putJsonValue(json,"overview", "short_plot");
        item.putJsonValue(json,"overview", "plot");

        item.putValue("countries", joinNames("countries", json) );

        item.putValue("cast", joinNames("actors", json) );
        item.putValue("directed", joinNames("directors", json) );

        item.putValue("genres", joinNames("genres", json) );

        item.putValue("trailer_url", siteUrl+"/"+countryCode+"/streams/movie/"+item.getValue("id")+"/trailer");

        item.putJsonValue(json,"price", "label");

        return item;
    }

    /**
     * Appends one ResultItem per element of the named array to item.items, with label as subtitle
     * and a link to the market's people page; an absent array adds nothing.
     */
    public final void addPeople(MovieDetails item, JSONObject json, String jsonKey, String label) {
        JSONArray arr = json.optJSONArray(jsonKey);
        if (arr == null) return;
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            ResultItem person = new ResultItem();
            String id = o.optString("id");
            person.id = id;
            person.name = o.optString("name");
            person.subtitle = label;
            person.url = siteUrl+"/"+countryCode+"/people/"+id;
            person.imageUrl =o.optString("photo");
            item.items.add(person);
        }
    }

    @Override
    public MovieDetails fetchDetails(MovieDetails item) {
        String detailUrl = item.getValue("detail_url");
        String json = HttpRequester.INSTANCE.fetchText( detailUrl, null);
        // A missing or empty body leaves the item unchanged.
        if (json == null || json.isEmpty()) return item;
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject jsonItem = obj.optJSONObject("data");
            parseItem(item, jsonItem);
            // Directors are added before actors, which fixes their order in item.items.
            addPeople(item, jsonItem, "directors", "director");
            addPeople(item, jsonItem, "actors", "actor");
            String price = item.getValue("price");
            // An Offer is added only when the detail record supplied a price label.
            if (price != null) {
                item.extras.add(
                        new Offer( item.getValue("title"), item.getImageUrl(),
                                item.getValue("original_url"), price,
                                name, flagResId
                        )
                );
            }
        } catch (Exception e) {
            // Any failure, including a response without a data object that reaches addPeople, is
            // printed, and the item is returned with whatever was already filled.
            AppUtil.printStackTrace(e, System.out);
        }
        return item;
    }

    @Override
    public String buildSearchUrl(Map codeParams) {
        StringBuilder sb = new StringBuilder (super.buildSearchUrl(codeParams));

        String position = (String) codeParams.get("position");
        int start = parsePage(position);
        sb.append("&page=").append(start);

        return sb.toString();
    }
}
