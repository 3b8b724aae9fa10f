/*
 * Searches the OMDb API and assembles full MovieDetails from per-title lookups. search fetches the
 * result list from buildSearchUrl, then fetches each non-game hit's record through detailUrl and
 * maps it with parseItem. parseItem sets imdbid, which fetchDetails later uses to ask FilmSource
 * for a trailer URL.
 */
package app.movies.provider;

import app.model.ItemList;
import app.model.MovieDetails;
import app.net.HtmlUtils;
import app.net.HttpRequester;
import app.source.FilmSource;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OmdbProvider extends JsonProvider {

    @Override
    public final MovieDetails fetchDetails(MovieDetails item) {
        item.putValue("trailer_url", FilmSource.trailerUrl(item.getValue("imdbid")));
        return item;
    }

    @Override
    public final ItemList search(HashMap params)
    {
        ItemList items = null;
        String item_url = buildSearchUrl(params);
        String response = HttpRequester.INSTANCE.fetchText(item_url, null);
        if(response != null && !response.isEmpty())
        {
            try {
                JSONObject jsonRoot = new JSONObject(response);
                JSONArray items_array = jsonRoot.optJSONArray("Search");
                if(items_array == null)
                    return null;
                items = new ItemList(0);
                for(int i = 0; i < items_array.length(); i++) {
                    JSONObject jsonObject = items_array.getJSONObject(i);
                    MovieDetails item = new MovieDetails();
                    // getString throws when Type is missing; the catch then ends the loop, and the
                    // items gathered so far are kept.
                    String itemType = jsonObject.getString("Type");
                    if(itemType.equals("game"))
                        continue;
                    // Each result costs one more request for its full record. An empty, failed or
                    // non-JSON fetch drops that result.
                    item_url = detailUrl.replace("III", jsonObject.getString("imdbID"));
                    response = HttpRequester.INSTANCE.fetchText(item_url, null);
                    if(response == null || !response.trim().startsWith("{"))
                        continue;
                    jsonObject = new JSONObject(response);
                    item = parseItem(item, jsonObject);
                    items.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(items != null) {
            // Set from the list rather than from a total in the response, so size counts only hits
            // whose detail fetch succeeded. Example: ten hits with one game and one failed lookup
            // give 8.
            items.size = items.entries.size();
            int pos = parseOffset((String) params.get("position"));
            return items.slice(pos, 5);
        }
        return null;
    }

    @Override
    public final MovieDetails parseItem(MovieDetails item, JSONObject jsonObject)
            throws JSONException
    {
        item.putJsonValue(jsonObject, "title", "Title");
        item.putJsonValue(jsonObject, "year", "Year");
        item.putJsonValue(jsonObject, "type", "Type");
        item.putJsonValue(jsonObject, "runtime", "Runtime");
        item.putJsonValue(jsonObject, "genres", "Genre");
        item.putJsonValue(jsonObject, "directed", "Director");
        item.putJsonValue(jsonObject, "written", "Writer");
        item.putJsonValue(jsonObject, "cast", "Actors");
        item.putJsonValue(jsonObject, "overview", "Plot");
        item.putJsonValue(jsonObject, "countries", "Country");
        item.putJsonValue(jsonObject, "thumbnail", "Poster");
        item.putJsonValue(jsonObject, "rated", "Rated");
        // id, imdbid and both URLs come only from imdbID; without it the item has no link.
        if(jsonObject.has("imdbID")) {
            item.putJsonValue(jsonObject, "id", "imdbID");
            String imdbid = jsonObject.getString("imdbID");
            item.putValue("imdbid", imdbid);
            item.putValue("detail_url", "https://m.imdb.com/title/" + imdbid + "/");
            item.putValue("original_url", "https://m.imdb.com/title/" + imdbid + "/");
        }
        return item;
    }

    @Override
    public final String buildSearchUrl(Map params) {
        HashMap query = (HashMap) params;
        StringBuilder sb = new StringBuilder(super.buildSearchUrl(params));

        // The year filter is added as &y= only when HtmlUtils.urlEncode returns non-null for the
        // year parameter.
        String item_year = HtmlUtils.urlEncode((String) query.get("year"), "UTF-8");
        if(item_year != null) {
            sb.append("&y=");
            sb.append(item_year);
        }

        return sb.toString();
    }

}
