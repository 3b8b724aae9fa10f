/*
 * Searches a movie review site's JSON API and maps each review record to a MovieDetails. search
 * reads the body through fetchBody, takes the total from totalKey and the records from itemsKey,
 * and keeps only the records parseItem accepts before slicing five entries at the position offset.
 * buildSearchUrl adds the server page for the same position. The attribute rows of each record
 * become item keys through attributeMap.
 */
package app.movies.provider;

import app.model.ItemList;
import app.model.MovieDetails;
import app.net.HtmlUtils;
import app.runtime.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MovieReviewsProvider extends JsonProvider {

    /**
     * Keys are attribute_name values of movie_datas rows, and values are the MovieDetails keys
     * they are stored under; rows with other names are dropped.
     */
    public static final HashMap<String, String> attributeMap = new HashMap<>();

    static
    {
        attributeMap.put("cast", "cast");
        attributeMap.put("rating", "ageRating");
        attributeMap.put("director", "directed");
        attributeMap.put("running_time", "runtime");
        attributeMap.put("synopsis", "overview");
        attributeMap.put("director of photography", "camera");
        attributeMap.put("writer", "written");
    }

    @Override
    public final ItemList search(HashMap params)
    {
        ItemList items = null;
        String response = fetchBody(params);
        if(response != null && !response.isEmpty())
        {
            try {
                JSONObject jsonObject = new JSONObject(response.trim());
                String totalStr = getPathValue(totalKey, jsonObject);
                // A non-integer total throws before items is created, so the catch leaves search
                // returning null.
                int size = totalStr != null ? Integer.parseInt(totalStr) : 0;
                JSONArray items_array = jsonObject.optJSONArray(itemsKey);
                if(items_array == null || items_array.length() == 0)
                    return null;
                items = new ItemList(size);
                for(int i = 0; i < items_array.length(); i++) {
                    jsonObject = items_array.getJSONObject(i);
                    // null is passed because parseItem always builds its own item; records without
                    // pretty_title come back null and are skipped.
                    MovieDetails item = parseItem(null, jsonObject);
                    if(item != null)
                        items.add(item);
                }

            } catch (Exception e) {
                AppUtil.printStackTrace(e, System.out);
            }
        }
        if(items != null) {
            int pos = parseOffset((String) params.get("position"));
            return items.slice(pos, 5);
        }
        return null;
    }

    @Override
    public final MovieDetails parseItem(MovieDetails item, JSONObject jsonObject)
    {
        String title = jsonObject != null ? jsonObject.optString("pretty_title") : null;
        if(title != null && !title.isEmpty())
        {
            item = new MovieDetails();
            item.putJsonValue(jsonObject, "id", "id");
            // When the title holds a bracketed part, the text before the first "(" becomes the
            // title, e.g. "Heat (1995)" gives "Heat", and the bracketed text is stored as year.
            String year = HtmlUtils.substringBetween(title, "(", ")");
            if(year == null)
                item.putValue("title", title);
            else
            {
                item.putValue("year", year);
                int pos = title.indexOf("(");
                title = title.substring(0, pos).trim();
                item.putValue("title", title);
            }
            item.putValue("original_url", siteUrl + "/movie_reviews/" + jsonObject.optString("slug"));
            JSONArray movie_datas = jsonObject.optJSONArray("movie_datas");
            if(movie_datas != null) {
                for (int i = 0; i < movie_datas.length(); i++) {
                    JSONObject data_obj = movie_datas.optJSONObject(i);
                    String key = data_obj.optString("attribute_name");
                    String val = data_obj.optString("value");
                    if(key.isEmpty() || val.isEmpty())
                        continue;
                    String attr = attributeMap.get(key);
                    if(attr != null) {
                        item.putValue(attr, val);
                    }
                }
            }
            String trailer = getPathValue("medias.trailer.url", jsonObject);
            if(trailer != null)
            {
                // The text between "/v/" and "?" of the trailer URL is stored as the YouTube id.
                String trailer_id = HtmlUtils.substringBetween(trailer, "/v/", "?");
                item.putValue("youtubeId", trailer_id);
            }

            item.putJsonValue(jsonObject, "thumbnail", "medias.poster.url");
            item.putJsonValue(jsonObject, "image", "medias.poster.url");
        }
        else
            item = null;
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
