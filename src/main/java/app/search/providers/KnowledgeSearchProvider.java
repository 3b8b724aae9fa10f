/*
 * Searches an endpoint whose JSON reply holds a results array of entities. Person entries become
 * ResultItem objects and every other entry becomes MovieDetails. search builds the URL from the
 * options, downloads the text, parses each entry, sorts the list and returns a slice starting at
 * the requested offset. fetchDetails later downloads the page stored as original_url and hands it
 * to parseJsonLd. The URLs come from inherited templates holding the placeholders QQQ, III and
 * PPP.
 */
package app.search.providers;

import app.runtime.AppUtil;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.ResultItem;

import app.movies.provider.JsonProvider;

import app.net.HtmlUtils;
import app.net.HttpRequester;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Entity search provider: finds movies and persons in a JSON "results" array.
 */
public abstract class KnowledgeSearchProvider extends JsonProvider {

    public KnowledgeSearchProvider() {
        this.pageSize = 10; // page size
        // This key matches the array that search reads from the reply.
        this.itemsKey = "results";
        this.defaultQuery = "Love";
    }
    
    /* ------------------------------------------------------------ */
    
    @Override
    public final ItemList search(HashMap options) {
        
        // determine position
        String pos = (String)options.get("position");
        // The position option may be absent; turning it into a number is left to the inherited
        // parseOffset.
        int offset = parseOffset(pos);
        
        // download data
        String url = buildSearchUrl(options);
        String json = HttpRequester.INSTANCE.fetchText(url, null);
        // A missing or empty reply returns null without any parsing.
        if (json == null || json.isEmpty()) { return null; }
        
        // parse data
        ItemList result = null;
        try {
            
            JSONObject root = new JSONObject(json);
            // org.json throws when results is missing or is not an array; the catch below then
            // leaves result null.
            JSONArray array = root.getJSONArray("results");
            result = new ItemList(0);
            
            for (int i = 0; i < array.length(); i += 1) {
                JSONObject o = array.getJSONObject(i);
                // optString gives an empty string when entity_type is missing, so such entries are
                // treated as movies.
                String type = o.optString("entity_type");
                if ("person".equals(type)) {
                    ResultItem person = parsePerson(o);
                    result.add(person);
                }
                else {
                    MovieDetails e = new MovieDetails();
                    parseItem(e, o);
                    result.add(e);
                }
            }
            
            // size is set only after every entry has been added.
            result.size = result.entries.size();
        }
        catch (Exception ex) {
            // Errors are printed and swallowed. If the failure comes after the list was created,
            // the entries added so far are still sorted and sliced below.
            AppUtil.printStackTrace(ex, System.out);
        }
        
        // bail out?
        if (result == null) {
            return null;
        }
        
        // sort and slice
        Collections.sort(result.entries);
        return result.slice(offset, 5);
    }
    
    /* ------------------------------------------------------------ */
    
    public final ResultItem parsePerson(JSONObject json)
    {
        ResultItem item = new ResultItem();
        
        // A missing entity_id gives an empty string, which is then put into the URL as it is.
        String id = json.optString("entity_id");
        item.id = id;
        item.name = json.optString("label");
        item.role = null;
        item.url = personUrlTemplate.replace("PPP", id);
        
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            item.imageUrl = data.optString("thumbnail");
            JSONArray array = data.optJSONArray("activities");
            if (array != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < array.length(); i += 1) {
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    // Activities are joined with ", ". For example, ["Actor", "Director"] gives
                    // "Actor, Director".
                    String activity = array.optString(i);
                    sb.append(activity);
                }
                item.subtitle = sb.toString();
            }
        }
        
        return item;
    }
    
    /* ------------------------------------------------------------ */
    
    @Override
    public final String buildSearchUrl(Map options) {
        String query = (String)options.get("query");
        // When the encoded query is null or empty, the title option is used instead.
        query = HtmlUtils.urlEncode(query, "UTF-8");
        if (query == null || query.isEmpty()) {
            query = (String)options.get("title");
            query = HtmlUtils.urlEncode(query, "UTF-8");
        }
        // The encoded query replaces every QQQ in the search URL template.
        return this.searchUrl.replace("QQQ", query);
    }
    
    @Override
    public final MovieDetails parseItem(MovieDetails e, JSONObject json)
    {
        // id, names
        String id = json.optString("entity_id");
        e.putValue("id", id);
        // The title and the overview both take the label value.
        e.putJsonValue(json, "title", "label");
        e.putJsonValue(json, "overview", "label");
        e.putJsonValue(json, "original_title", "original_label");
        
        // url
        String url = detailUrl.replace("III", id);
        // fetchDetails later reads this key to download the detail page.
        e.putValue("original_url", url);
        
        // details
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            e.putJsonValue(data, "year", "year");
            // The director_name array is stored as one comma-separated string under directed.
            appendNames(e, data, "directed", "director_name");
            // thumbnail
            e.putJsonValue(data, "thumbnail", "thumbnail");
            // The same thumbnail value is stored under both thumbnail and image.
            e.putJsonValue(data, "image", "thumbnail");
        }
        
        // genres
        appendNames(e, json, "genres", "genres");
        
        return e;
    }
    
    /* ------------------------------------------------------------ */
    
    @Override
    public final MovieDetails fetchDetails(MovieDetails e)
    {
        // download data
        String url = e.getValue("original_url");
        // The downloaded HTML goes straight to parseJsonLd, which fills the same MovieDetails that
        // is returned.
        String html = HttpRequester.INSTANCE.fetchText(url, null);
        parseJsonLd(e, html);
        return e;
    }
    
    
    /** Converts JSON ["str1", "str2", "str3"] === "str1, str2, str3" */
    public final void appendNames(MovieDetails e, JSONObject d, String key, String subKey)
    {
        // When the array is absent, the key is left unset. An empty array stores an empty string.
        JSONArray array = d.optJSONArray(subKey);
        if (array == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length(); i += 1) {
            String item = array.optString(i);
            if (item != null) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(item);
            }
        }
        // The joined string replaces any earlier value under the key.
        e.putValue(key, sb.toString());
    }
    
    /* ------------------------------------------------------------ */
}
