/*
 * Reads movie data from a JSON API in two stages. parseItem fills a MovieDetails from one search
 * result and stores a detail_url built from its id. fetchDetails later downloads that URL and adds
 * runtime, synopsis, languages and credits. Both stages map credit entries to detail keys through
 * the shared creditRoles table, and buildSearchUrl completes the inherited search URL with the
 * query text and a page number.
 */
package app.movies.provider;

import app.model.MovieDetails;
import app.net.HttpRequester;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BernfilmProvider extends JsonProvider {

    /**
     * German credit labels mapped to MovieDetails keys; a label missing from the table gives null
     * and that credit is ignored. The second static block fills it after the first creates it,
     * because Java runs static initializers in source order.
     */
    public static final HashMap creditRoles;

    static {
        creditRoles = new HashMap();
    }

    static {
        creditRoles.put("Regie", "directed");
        creditRoles.put("Drehbuch", "written");
        creditRoles.put("Produktion", "producer");
        creditRoles.put("Sounddesign", "sound");
        creditRoles.put("Musik", "music");
        creditRoles.put("Cast", "cast");
        creditRoles.put("Kamera", "camera");
    }

    @Override
    public MovieDetails fetchDetails(MovieDetails item) {

        // Reads the URL that parseItem stored; an item without an id never gets one and is
        // returned unchanged.
        String detailUrl = (String) item.getValue("detail_url");
        if (detailUrl != null) {
            String jsonStr = HttpRequester.INSTANCE.fetchText( detailUrl, null);
            // Only a body that begins with an object brace is parsed; null or any other text
            // leaves the item as it was.
            if ((jsonStr != null && jsonStr.startsWith("{"))) {
                try {
                    JSONObject json = new JSONObject(jsonStr);

                    item.putJsonValue(json, "runtime", "duration");
                    item.putJsonValue(json, "overview", "synopsis");

                    JSONArray arr = json.optJSONArray("originalLang");
                    if (arr != null) {

                        // Joins the language of each array entry with commas, e.g. entries for de
                        // and fr give "de, fr".
                        StringBuilder sb = new StringBuilder();
                        for (int i=0 ; i < arr.length(); i++ ) {
                            String language = arr.optJSONObject(i).optString("language");
                            if (sb.length()>0) {
                                sb.append(", ");
                            }
                            sb.append(language);
                        }
                        item.putValue("language", sb.toString());
                    }

                    arr = json.optJSONArray("movieCredits");
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject obj = arr.optJSONObject(i);
                            // Three labels are tried in turn and the first one found in
                            // creditRoles decides the role, e.g. a credit whose occupation.credit
                            // is unlisted but whose occupation.group.name is "Kamera" is stored
                            // under camera.
                            String label = getPathValue("occupation.credit", obj);
                            String role = (String) creditRoles.get(label);
                            if (role == null) {
                                label = getPathValue("occupation.group.name", obj);
                                role = (String) creditRoles.get(label);
                            }
                            if (role == null) {
                                label = getPathValue("description", obj);
                                role = (String) creditRoles.get(label);
                            }
                            if (role != null) {
                                item.putValue(role, getPathValue("user.fullName", obj));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body reaches the caller as an unchecked exception instead of
                    // being swallowed.
                    throw new RuntimeException(e);
                }
            }
        }
        return item;
    }

    @Override
    public MovieDetails parseItem(MovieDetails item, JSONObject json) {
        if (json == null) return item;

        item.putJsonValue(json,"id", "id");
        item.putJsonValue(json,"title","title");
        item.putJsonValue(json,"thumbnail", "poster");
        item.putJsonValue(json, "image", "poster");
        item.putJsonValue(json,"year", "publishedYear");

        String trailer = json.optString("trailer");
        // optString yields an empty string when there is no trailer. A link with ?v= after its
        // first character keeps only the text after the marker as youtubeId, e.g. watch?v=abc
        // gives abc; any other link is stored whole as trailer_url.
        if (! trailer.isEmpty()) {
            int pos = trailer.indexOf("?v=");
            if (pos > 0) {
                item.putValue("youtubeId", trailer.substring(pos+3));
            } else {
                item.putValue("trailer_url", trailer);
            }
        }

        item.putJsonValue(json,"year", "publishedYear");

        String movieType = getPathValue("movieType.name", json) + ", " + getPathValue("movieFormat.name", json);
        item.putValue("genres", movieType);

        String id = item.getValue("id");
        if (id != null) {
            // detailUrl is the provider's template, not the item value; its III placeholder
            // becomes the id, giving the JSON address that fetchDetails loads.
            String pageUrl = detailUrl.replace("III", id);
            item.putValue("detail_url", pageUrl); // fetch full meta data
            item.putValue("original_url", "https://smdb.bernfilm.ch/de/movie/" + id);   // browser weblink
        }

        JSONArray arrArray = json.optJSONArray("movieCredits");
        if (arrArray != null) {
            for (int i = 0; i < arrArray.length(); i++) {
                JSONObject obj = arrArray.optJSONObject(i);
                String label = getPathValue("occupation.credit", obj);
                String role = (String) creditRoles.get(label);
                if (role == null) {
                    label = getPathValue("occupation.group.name", obj);
                    role = (String) creditRoles.get(label);
                }
                if (role == null) {
                    label = getPathValue("description", obj);
                    role = (String) creditRoles.get(label);
                }
                if (role != null) {
                    item.putValue(role, getPathValue("user.fullName", obj));
                }
            }
        }

        return item;
    }


    @Override
    public String buildSearchUrl(Map codeParams) {
        StringBuilder sb = new StringBuilder (super.buildSearchUrl(codeParams));

        // A missing or empty query falls back to the title, and a still-missing value becomes an
        // empty string, so the QQQ placeholder is always replaced.
        String query = (String) codeParams.get("query");
        if (query == null || query.isEmpty()) {
            query = (String) codeParams.get("title");
        }
        if (query == null) {
            query = "";
        }
        String position = (String) codeParams.get("position");
        int start = parsePage(position);
        sb.append("&page=").append(start);
        String urlQuery = sb.toString().replace("QQQ", query);
        return urlQuery;
    }
}
