/*
 * Searches a JSON film catalogue and turns its records into MovieDetails entries. search builds
 * its URL through buildSearchUrl, which adds the server page, and fetches it with the shared
 * static headers. It hands each object of the "films" array to parseItem, sizes the list from
 * meta.total_count, and cuts it to five entries starting at the offset derived from the same
 * position parameter. putJoinedArray flattens string arrays such as countries and genres for
 * parseItem.
 */
package app.movies.provider;

import app.model.ItemList;
import app.model.MovieDetails;
import app.net.HtmlUtils;
import app.net.HttpRequester;
import app.runtime.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilmsProvider extends JsonProvider {

    /**
     * Sent with every search request. Filled once when the class loads, so the client country is
     * HtmlUtils.country as it stood then, falling back to "US" when it was null; later changes to
     * that field are not picked up.
     */
    public static final HashMap<String, String> headers = new HashMap<>();

    static {
        headers.put("Content-Type", "application/json");
        headers.put("X-Requested-With", "XMLHttpRequest");
        headers.put("CLIENT_COUNTRY", HtmlUtils.country == null ? "US" : HtmlUtils.country.toUpperCase());
        headers.put("CLIENT", "web");
    }

    /**
     * Joins the non-empty strings of array arrayKey with ", " under key, e.g. ["US","","FR"]
     * gives "US, FR". A missing or empty array leaves the key untouched. An array of only empty
     * strings writes "".
     */
    public static void putJoinedArray(MovieDetails item, JSONObject jsonObject, String key, String arrayKey) {
        JSONArray array;
        if (jsonObject.has(arrayKey) && (array = jsonObject.optJSONArray(arrayKey)) != null && array.length() != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < array.length(); i++) {
                String value = array.optString(i);
                if (value.isEmpty()) continue;
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(value);
            }
            item.putValue(key, sb.toString());
        }
    }

    @Override
    public final ItemList search(HashMap params)
    {
        ItemList items = null;
        String item_url = buildSearchUrl(params);
        String response = HttpRequester.INSTANCE.fetchString(item_url, headers);
        // A body that does not start with "{", including an empty one, is treated as no result and
        // yields null.
        if(response != null && response.startsWith("{"))
        {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // If the total is not an integer, parseInt throws before items exists, so the
                // catch leaves items null and search returns null.
                String totalStr = getPathValue("meta.total_count", jsonObject);
                int size = totalStr != null ? Integer.parseInt(totalStr) : 0;
                JSONArray items_array = jsonObject.optJSONArray("films");
                if(items_array == null)
                    return null;
                items = new ItemList(size);
                // An exception while parsing record n leaves items holding the first n entries,
                // and that partial list is still sliced and returned.
                for(int i = 0; i < items_array.length(); i++) {
                    jsonObject = items_array.getJSONObject(i);
                    MovieDetails item = new MovieDetails();
                    parseItem(item, jsonObject);
                    items.add(item);
                }

            } catch (Exception e) {
                AppUtil.printStackTrace(e, System.out);
            }
        }
        if(items != null) {
            // The position parameter is used twice: parsePage chose the server page in
            // buildSearchUrl, and parseOffset chooses where the five-entry window starts in this
            // list.
            int pos = parseOffset((String) params.get("position"));
            return items.slice(pos, 5);
        }
        return null;
    }

    @Override
    public final MovieDetails parseItem(MovieDetails item, JSONObject jsonObject)
            throws JSONException
    {
        item.putJsonValue(jsonObject, "id", "id");
        item.putJsonValue(jsonObject, "title", "title");
        item.putJsonValue(jsonObject, "original_title", "original_title");
        item.putJsonValue(jsonObject, "year", "year");
        item.putJsonValue(jsonObject, "runtime", "duration");
        item.putJsonValue(jsonObject, "thumbnail", "stills.small");
        item.putJsonValue(jsonObject, "image", "stills.standard");
        item.putJsonValue(jsonObject, "trailer_url", "trailer_url");
        item.putJsonValue(jsonObject, "original_url", "web_url");
        // optString yields "" for a missing field, so the label is always written, e.g. "Rating "
        // alone when average_rating is absent.
        item.putValue("rtg_rating", "Rating " + jsonObject.optString("average_rating"));
        item.putValue("rtg_votes", "Votes " + jsonObject.optString("number_of_ratings"));
        item.putJsonValue(jsonObject, "ageRating", "content_rating.rating_code");

        String[] overview_keys = new String[] {
                "short_synopsis_html",
                "default_editorial_html",
        };
        StringBuilder overview = new StringBuilder();
        // Both HTML texts are joined in this order with no separator; if neither is present,
        // overview is set to the empty string.
        for(String key : overview_keys) {
            String text = jsonObject.optString(key);
            if(!text.isEmpty())
                overview.append(text);
        }
        item.putValue("overview", overview.toString());

        String new_key = "countries";
        String old_key = "historic_countries";
        // Countries come from the historic_countries array, not from a field named countries.
        putJoinedArray(item, jsonObject, new_key, old_key);

        new_key = "directed";
        old_key = "directors";
        // Directors are objects, so their name fields are joined here the way putJoinedArray joins
        // strings. An entry that is not an object or lacks a name throws JSONException out of
        // parseItem; search catches it, which ends its loop.
        if(jsonObject.has(old_key)) {
            JSONArray array = jsonObject.optJSONArray(old_key);
            if (array != null && array.length() != 0) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int j = 0; j < array.length(); ++j) {
                    String name = array.getJSONObject(j).getString("name");
                    if (name.isEmpty()) continue;
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(", ");
                    }
                    stringBuilder.append(name);
                }
                item.putValue(new_key, stringBuilder.toString());
            }
        }

        new_key = "genres";
        old_key = "genres";
        putJoinedArray(item, jsonObject, new_key, old_key);

        // Runs after trailer_url was copied from the record, so the first optimised trailer's url
        // replaces it whenever that array is non-empty.
        JSONArray trailers_array = jsonObject.optJSONArray("optimised_trailers");
        if(trailers_array != null && trailers_array.length() > 0)
        {
            JSONObject trailer_item = trailers_array.optJSONObject(0);
            item.putValue("trailer_url", trailer_item.optString("url"));
        }

        return item;
    }

    @Override
    public final String buildSearchUrl(Map params) {
        StringBuilder sb = new StringBuilder(super.buildSearchUrl(params));
        int pos = parsePage((String) params.get("position"));
        sb.append("&page=").append(pos);
        return sb.toString();
    }

}
