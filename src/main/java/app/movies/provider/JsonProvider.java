/*
 * Provides the shared plumbing for film sources that read JSON. search builds a URL from the
 * parameters, fetches it through fetchBody, finds the item array using containerKey, totalKey and
 * itemsKey, passes each object to the subclass's parseItem, and returns a five-entry slice.
 * fetchDetails puts the record id into detailUrl and lets parseItem enrich the same MovieDetails.
 * parseJsonLd instead pulls a JSON-LD block out of an HTML page, using the static roleNames map
 * and addPerson to turn credited people into ResultItems.
 */
package app.movies.provider;

import app.source.FilmSource;
import app.model.ItemList;
import app.model.MovieDetails;
import app.model.ResultItem;
import app.net.HttpRequester;
import app.net.HtmlUtils;
import app.runtime.AppUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A provider that communicates with a JSON API.
 */
public abstract class JsonProvider extends FilmSource {
    // map JSON-LD role keys to descriptive output labels
    public static final HashMap roleNames = new HashMap();

    static {
        // Keys are the JSON-LD property names that parseJsonLd looks up. Values are both the
        // MovieDetails key written and the ResultItem role, so creator maps to written and actor
        // maps to cast.
        roleNames.put("producer", "producer");
        roleNames.put("director", "directed");
        roleNames.put("creator", "written");
        roleNames.put("musicBy", "music");
        roleNames.put("actor", "cast");
    }

    /** Root element in JSON document */
    public String containerKey;
    /** Path of element containing size information */
    public String totalKey;
    /** Name of array that contains the items */
    public String itemsKey;

    /**
     * Fetch movie record JSON and try to enrich the details
     * @param md movie record with title
     */
    @Override
    public MovieDetails fetchDetails(MovieDetails md) {
        // Without an id or a detailUrl template nothing can be requested, so the record comes back
        // unchanged.
        String id = md.getValue("id");
        if (id == null || detailUrl == null)
            return md;
        // The III placeholder in detailUrl receives the id, so an id of 42 turns a template ending
        // in /III into one ending in /42.
        String url = detailUrl.replace("III", id);
        String json = HttpRequester.INSTANCE.fetchText(url, null);
        if (json == null || json.isEmpty())
            return md;
        // Parse errors are logged and swallowed, so the caller always gets back the same md,
        // possibly partly filled if parseItem threw midway.
        try {
            parseItem(md, new JSONObject(json));
        } catch (Exception e) {
            AppUtil.printStackTrace(e, System.out);
        }
        return md;
    }

    /**
     * Parse item
     */
    public abstract MovieDetails parseItem(MovieDetails md, JSONObject jobj) throws JSONException;

    /**
     * Query the filmfinder and return corresponding film records
     */
    @Override
    public ItemList search(HashMap<String, String> params) {
        // The offset and a fixed size of five choose which entries are returned, but the whole
        // result array is parsed first.
        int offset = parseOffset(params.get("position"));
        int pageSize = 5;

        String json = fetchBody(params);
        if (json == null || json.isEmpty())
            return null;
        ItemList items = null;
        try {
            int size = 0;
            // A body starting with [ is treated as a bare array, and so is any body when neither
            // containerKey nor itemsKey is set. Otherwise the code descends into containerKey and
            // reads the array under itemsKey.
            JSONArray results = null;
            // maybe we need root element
            if ((containerKey == null && itemsKey == null) || json.startsWith("[")) {
                // no root element
                results = new JSONArray(json);
            } else {
                // get root element
                JSONObject jobj = new JSONObject(json);
                // A missing containerKey makes jobj null. The optJSONArray call then throws, the
                // catch is reached, and the search returns null.
                if (containerKey != null)
                    jobj = jobj.optJSONObject(containerKey);
                if (totalKey != null) {
                    // totalKey may be dotted, such as data.total. A non-numeric value throws
                    // NumberFormatException, which also ends in a null result.
                    String v = getPathValue(totalKey, jobj);
                    if (v != null)
                        size = Integer.parseInt(v);
                }
                results = jobj.optJSONArray(itemsKey);
            }
            // An absent or empty array counts as no hits and is reported as null, not as an empty
            // list.
            if (results == null || results.length() == 0)
                return null;
            items = new ItemList(size);
            for (int i = 0; i < results.length(); i++) {
                // parseItem may return null to drop an entry without stopping the loop.
                MovieDetails md = parseItem(new MovieDetails(), results.getJSONObject(i));
                if (md != null)
                    items.add(md);
            }
            // With no size from totalKey, falls back to totalResults when it is positive, else to
            // the number of parsed entries.
            if (items.size == 0)
                items.size = (totalResults > 0) ? totalResults : items.entries.size();
        } catch (Exception e) {
            AppUtil.printStackTrace(e, System.out);
        }

        return items != null ? items.slice(offset, pageSize) : null;
    }

    // add all strings in named array to md at named key if not already there
    public void appendStrings(MovieDetails md, JSONObject jobj, String outKey, String inKey) {
        // A value that already appears anywhere in the accumulated text, even as a substring, is
        // skipped. For example, an existing Drama plus the array [Drama, Comedy] gives Drama,
        // Comedy. Unknown placeholders are dropped as well.
        JSONArray jarr = jobj.optJSONArray(inKey);
        if (jarr == null)
            return;
        String val = md.getValue(outKey);
        StringBuilder out = new StringBuilder(val == null ? "" : val);
        for (int j = 0; j < jarr.length(); j++) {
            String v = jarr.optString(j);
            if (v == null || "Unknown".equals(v) || "Unkown".equals(v))
                continue;
            if (!out.toString().contains(v)) {
                if (out.length() > 0)
                    out.append(", ");
                out.append(v);
            }
        }
        md.putValue(outKey, out.toString());
    }

    // try to get a value from a path
    public static String getPathValue(String name, JSONObject jobj) {
        // A key that exists verbatim wins over the dotted lookup. For a.b.c the loop walks a, then
        // b, then reads c with optString, which gives an empty string for a missing leaf. A
        // missing a or b gives null.
        try {
            if (jobj == null || name == null)
                return null;
            String v = null;
            if (jobj.has(name))
                return jobj.get(name).toString();
            else if (name.contains(".")) {
                String[] parts = name.split("\\.");
                JSONObject subObj = jobj;
                for (int k = 0; subObj != null && k < parts.length - 1; k++) {
                    subObj = subObj.optJSONObject(parts[k]);
                }
                if (subObj != null)
                    return subObj.optString(parts[parts.length - 1]);
            }
            return v;
        } catch (Throwable t) {
            // Any throwable is rethrown unchanged through sneakyThrow, so a checked JSONException
            // escapes without a throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Only the first application/ld+json script block is read, and only when it holds an object.
     * Line breaks are stripped before parsing, and every failure is logged and ignored.
     */
    final public void parseJsonLd(MovieDetails md, String str) {
        String jsonLd = HtmlUtils.substringBetween(str, "<script type=\"application/ld+json\">", "</script>");
        // check if this has json
        if (jsonLd != null && jsonLd.trim().startsWith("{")) {
            jsonLd = jsonLd.trim().replaceAll("[\\r\\n]", "");
            try {
                JSONObject jobj = new JSONObject(jsonLd);
                md.putJsonValue(jobj, "overview", "description");
                // A duration such as PT1H30M00S becomes 1h30m: the PT prefix and 00S are removed
                // and the rest is lower-cased.
                md.putValue("runtime",
                        jobj.optString("duration").replace("PT", "").replace("00S", "").toLowerCase());
                md.putJsonValue(jobj, "genres", "genre");
                appendNames(md, jobj, "genres", "genre");
                md.putJsonValue(jobj, "image", "image");
                md.putJsonValue(jobj, "image", "image.url");
                md.putJsonValue(jobj, "trailer_url", "trailer.embedUrl");
                md.putJsonValue(jobj, "trailer_url", "embedUrl");
                md.putJsonValue(jobj, "rated", "contentRating");
                md.putJsonValue(jobj, "year", "dateCreated");
                appendNames(md, jobj, "countries", "countryOfOrigin");
                JSONObject rating = jobj.optJSONObject("aggregateRating");
                if (rating != null) {
                    String rate = rating.optString("ratingValue");
                    int votes = rating.optInt("ratingCount");
                    if (!rate.isEmpty() && votes > 0) {
                        // A comma decimal separator is accepted, and the value is rounded half-up
                        // to one place, so 7,46 becomes 7.5. A rating with zero votes is not
                        // stored.
                        BigDecimal bigRate = new BigDecimal(rate.replace(",", ".")).setScale(1, RoundingMode.HALF_UP);
                        // name here is the inherited provider name field, placed inside the rating
                        // label.
                        md.putValue("rtg_rating", " Rating " + name + " " + bigRate.toPlainString() + " ");
                        md.putValue("rtg_votes", votes + " votes ");
                    }
                }
                // An image array overrides the value set above with its first entry's url, or
                // with the entry itself when it is a plain URL string.
                JSONArray images = jobj.optJSONArray("image");
                // The first element may be an object carrying a url or a plain string, so both
                // shapes are handled.
                if (images != null && images.length() > 0) {
                    JSONObject image = images.optJSONObject(0);
                    md.putValue("image", image == null ? images.optString(0) : image.optString("url"));
                }
                // done is shared by all roles, so a person listed under several roles is added
                // only once. The role they get is whichever the HashMap iteration reaches first,
                // and that order is not fixed.
                HashSet<String> done = new HashSet<String>();
                for (Object key : roleNames.keySet()) {
                    String keyStr = (String) key;
                    JSONArray members = jobj.optJSONArray(keyStr);
                    // A role given as a single object rather than an array is handled here;
                    // addPerson ignores a null member.
                    if (members == null)
                        addPerson(done, md, keyStr, jobj.optJSONObject(keyStr));
                    else {
                        for (int i = 0; i < members.length(); i++)
                            addPerson(done, md, keyStr, members.optJSONObject(i));
                    }
                    String mappedKey = (String) roleNames.get(keyStr);
                    String value = md.joinNames(mappedKey);
                    md.putValue(mappedKey, value);
                }
            } catch (Exception e) {
                AppUtil.printStackTrace(e, System.out);
            }
        }
    }

    // add a person to list of items
    public final void addPerson(HashSet<String> done, MovieDetails md, String role, JSONObject member) {
        if (member == null)
            return;
        String name = HtmlUtils.unescapeHtml(member.optString("name"));
        // Names are compared after HTML unescaping. A member without a name gives an empty name,
        // which is also recorded, so only the first nameless member is added.
        if (done.contains(name))
            return;
        done.add(name);
        ResultItem item = new ResultItem();
        item.name = name;
        String url = member.optString("url");
        if (!url.isEmpty()) {
            // Relative links are joined onto siteUrl.
            if (!url.startsWith("http"))
                url = AppUtil.joinUrl(new StringBuilder(), siteUrl, url);
            item.url = url;
        }
        item.imageUrl = member.optString("image");
        item.role = (String) roleNames.get(role);
        md.items.add(item);
    }

    // build URL to search for items
    public String buildSearchUrl(Map<String, String> params) {
        // query takes precedence, and title is used only when query encodes to null or empty.
        String title = HtmlUtils.urlEncode(params.get("query"), "UTF-8");
        if (title == null || title.isEmpty())
            title = HtmlUtils.urlEncode(params.get("title"), "UTF-8");
        if (title == null)
            title = "";
        // Any spaces left after encoding become +, and the result replaces the QQQ placeholder in
        // searchUrl.
        title = title.replace(" ", "+");
        return searchUrl.replace("QQQ", title);
    }

    /**
     * Fetch search result depending on given parameters.
     */
    public String fetchBody(HashMap params) {
        // The search URL is built by buildSearchUrl and fetched with fetchPage. Subclasses can
        // override this method to change how the body is obtained.
        return fetchPage(buildSearchUrl(params));
    }

    // join names (or plain strings) of the named array into md at the given key
    void appendNames(MovieDetails md, JSONObject jobj, String outKey, String inKey) throws JSONException {
        // Unlike appendStrings, this overwrites outKey and does not deduplicate. Each element may
        // be an object, whose name is taken, or a plain string, so [{name: France}, "Italy"] gives
        // France, Italy.
        JSONArray jarr = jobj.optJSONArray(inKey);
        if (jarr == null)
            return;
        StringBuilder out = new StringBuilder();
        for (int j = 0; j < jarr.length(); j++) {
            JSONObject entry = jarr.optJSONObject(j);
            String v;
            if (entry == null)
                v = jarr.optString(j);
            else
                v = entry.optString("name");
            if (v != null && !"Unknown".equals(v) && !"Unkown".equals(v)) {
                if (out.length() > 0)
                    out.append(", ");
                out.append(v);
            }
        }
        md.putValue(outKey, out.toString());
    }

    // rethrow a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is. The
        // declared return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
