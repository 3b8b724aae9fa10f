/*
 * Searches a video archive with a POSTed JSON query and fills in details from per-item JSON pages.
 * fetchBody fills a request template with the page offset and the query. search walks agg.video in
 * the reply and maps each entry through parseItem, which stores the entry's path_id, resolved
 * against siteUrl, as detail_url. fetchDetails later fetches that detail_url and reads the
 * runtime, a trailer from a second request, and the program_info fields. resolveUrl turns relative
 * paths into absolute ones for all of them.
 */
package app.movies.provider;

import app.model.ItemList;
import app.model.MovieDetails;
import app.net.HtmlUtils;
import app.net.HttpRequester;
import app.runtime.AppUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TvArchiveProvider extends JsonProvider {

    /**
     * Used by fetchBody for the POST; only the content type is set.
     */
    public static final HashMap<String, String> headers = new HashMap<>();
    /**
     * Maps the key of a program_info details row to the MovieDetails key that stores its value;
     * seasons is stored as the subtitle. Rows with other keys are skipped.
     */
    public static final HashMap<String, String> detailKeys = new HashMap<>();

    static
    {
        headers.put("Content-Type", "application/json");
        detailKeys.put("year", "year");
        detailKeys.put("country", "countries");
        detailKeys.put("seasons", "subtitle");
        detailKeys.put("genre", "genres");
    }

    @Override
    public final MovieDetails fetchDetails(MovieDetails item)
    {
        HttpRequester requester = HttpRequester.INSTANCE;
        String item_url = item.getValue("detail_url");
        // An item without detail_url, meaning its record had no path_id, is returned untouched.
        if (item_url != null) {
            String response = requester.fetchText(item_url, null);
            try {
                // A null or non-JSON reply throws here and is caught below, leaving the item as it
                // was.
                JSONObject jSONObject = new JSONObject(response);
                item.putJsonValue(jSONObject, "runtime", "video.duration");

                JSONArray blocks_array = jSONObject.optJSONArray("blocks");
                // Only the first set of the first block is checked for a trailer. Its path_id
                // names a second JSON page, and the first item there supplies video_url.
                if (blocks_array != null && blocks_array.length() > 0) {
                    JSONObject block_obj = blocks_array.optJSONObject(0);
                    JSONArray sets_array = block_obj.optJSONArray("sets");
                    if (sets_array != null && sets_array.length() > 0) {
                        JSONObject set_obj = sets_array.optJSONObject(0);
                        String trailer_url = resolveUrl("path_id", set_obj);
                        if (trailer_url != null && !trailer_url.isEmpty()) {
                            response = requester.fetchText(trailer_url, null);
                            JSONObject trailer_json = new JSONObject(response);
                            JSONArray json_array = trailer_json.optJSONArray("items");
                            if (json_array != null && json_array.length() > 0) {
                                JSONObject trailer_item = json_array.optJSONObject(0);
                                item.putJsonValue(trailer_item, "trailer_url", "video_url");
                            }
                        }
                    }
                }
                // From here on the fields come from program_info; any exception keeps the values
                // written before it, such as runtime and trailer_url.
                jSONObject = jSONObject.optJSONObject("program_info");
                item.putJsonValue(jSONObject, "overview", "description");
                item.putJsonValue(jSONObject, "directed", "direction");
                item.putJsonValue(jSONObject, "cast", "actors");
                JSONArray details_array = jSONObject.optJSONArray("details");
                if (details_array != null) {
                    for (int i = 0; i < details_array.length(); i++) {
                        JSONObject details_obj = details_array.optJSONObject(i);
                        String key = details_obj.optString("key");
                        String val = details_obj.optString("value");
                        if (key.isEmpty() || val.isEmpty())
                            continue;
                        String attr = detailKeys.get(key);
                        if (attr != null) {
                            item.putValue(attr, val);
                        }
                    }
                }
                // Runs after the details loop, so a genres array replaces any value written from a
                // genre detail row; an array with no names writes the empty string.
                JSONArray genres_array = jSONObject.optJSONArray("genres");
                if (genres_array != null) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < genres_array.length(); i++) {
                        JSONObject genre_obj = genres_array.optJSONObject(i);
                        String genre_str = genre_obj.optString("name");
                        if (genre_str.isEmpty())
                            continue;
                        if (sb.length() > 0) sb.append(", ");
                        sb.append(genre_str);
                    }
                    item.putValue("genres", sb.toString());
                }

            } catch (Exception e) {
                AppUtil.printStackTrace(e, System.out);
            }
        }
        return item;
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
                jsonObject = jsonObject.optJSONObject("agg");
                if(jsonObject == null)
                    return null;
                jsonObject = jsonObject.optJSONObject("video");
                if(jsonObject == null)
                    return null;
                // totalKey is read relative to agg.video. A non-integer total aborts before items
                // exists, so search returns null.
                String totalStr = getPathValue(totalKey, jsonObject);
                int size = totalStr != null ? Integer.parseInt(totalStr) : 0;
                JSONArray items_array = jsonObject.optJSONArray(itemsKey);
                if(items_array == null || items_array.length() == 0)
                    return null;
                items = new ItemList(size);
                for(int i = 0; i < items_array.length(); i++) {
                    jsonObject = items_array.getJSONObject(i);
                    MovieDetails item = parseItem(new MovieDetails(), jsonObject);
                    items.add(item);
                }
                // The total from the response is replaced by the count of entries actually parsed.
                items.size = items.entries.size();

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
        if(jsonObject != null)
        {
            item.putJsonValue(jsonObject, "id", "id");
            item.putJsonValue(jsonObject, "title", "titolo");
            item.putJsonValue(jsonObject, "overview", "sommario");
            item.putJsonValue(jsonObject, "runtime", "durata");
            // Thumbnail and image share one resolved URL.
            String artwork_url = resolveUrl("immagine", jsonObject);
            item.putValue("thumbnail", artwork_url);
            item.putValue("image", artwork_url);
            String item_url = resolveUrl("url", jsonObject);
            item.putValue("original_url", item_url);
            // path_id, resolved to an absolute URL, is the address that fetchDetails later
            // fetches.
            String item_id = resolveUrl("path_id", jsonObject);
            item.putValue("detail_url", item_id);
        }
        return item;
    }

    @Override
    public final String fetchBody(HashMap params)
    {
        HttpRequester requester = HttpRequester.INSTANCE;
        String request_content = "{\"templateIn\":\"6470a982e4e0301afe1f81f1\",\"templateOut\":\"6516ac5d40da6c377b151642\"," +
                "\"params\":{\"param\":\"_PARAM_\",\"from\":_FROM_,\"sort\":\"relevance\",\"size\":50," +
                "\"additionalSize\":50,\"onlyVideoQuery\":true,\"onlyProgramsQuery\":false}}";
        String query = HtmlUtils.urlEncode((String) params.get("query"), "UTF-8");
        // A missing or empty query falls back to the title parameter.
        if(query == null || query.isEmpty())
            query = HtmlUtils.urlEncode((String) params.get("title"), "UTF-8");
        int pos = parsePage((String) params.get("position"));
        // Pages start at 1, so with a pageSize of 50, page 2 gives from 50.
        int offset = (pos - 1) * pageSize;
        // the offset goes in first so the query text is never scanned for placeholders
        String itemData = request_content.replace("_FROM_", String.valueOf(offset));
        // The URL-encoded query is inserted as the param string; if both encodings are null,
        // String.valueOf puts the text "null" there.
        itemData = itemData.replace("_PARAM_", String.valueOf(query));
        return requester.postString(searchUrl, itemData, headers);
    }

    /**
     * Returns null for a null object or an empty field. A value not starting with "http" is
     * prefixed with siteUrl, so "/video/x" becomes siteUrl + "/video/x".
     */
    public final String resolveUrl(String attrname, JSONObject jsonObject) {
        String url = null;
        if(jsonObject != null) {
            url = jsonObject.optString(attrname);
            if (!url.isEmpty()) {
                if (!url.startsWith("http"))
                    url = siteUrl + url;
            } else
                url = null;
        }
        return url;
    }

}
