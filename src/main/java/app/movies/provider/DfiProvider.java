/*
 * Maps one film record from a film institute's JSON API onto MovieDetails. Fixed fields copy over
 * by key, and the first image gives both the thumbnail and the large image. Each credit of a known
 * type becomes a person with a role, and the role keys are then filled from those people.
 * buildSearchUrl adds a skip count, so searches page by whole pages.
 */
package app.movies.provider;

import app.model.MovieDetails;
import app.model.ResultItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Danish Film Institute API: a search page of films, and one film's record with its credits.
 */
public final class DfiProvider extends JsonProvider {
    // credit types mapped to detail keys
    public static final HashMap<String, String> creditRoles = new HashMap<>();

    static {
        creditRoles.put("Instruktør", "directed");
        creditRoles.put("Manuskript", "written");
        creditRoles.put("Musik", "music");
        creditRoles.put("Producer", "producer");
        creditRoles.put("Medvirkende", "cast");
    }

    @Override
    public final MovieDetails parseItem(MovieDetails item, JSONObject jsonObject) throws JSONException {
        item.putJsonValue(jsonObject, "id", "Id");
        item.putJsonValue(jsonObject, "title", "Title");
        item.putJsonValue(jsonObject, "original_title", "OriginalTitle");
        item.putJsonValue(jsonObject, "year", "ReleaseYear");
        item.putJsonValue(jsonObject, "overview", "Description");
        item.putJsonValue(jsonObject, "genres", "Genre");
        item.putJsonValue(jsonObject, "runtime", "LengthInMin");
        item.putJsonValue(jsonObject, "original_url", "Url");
        JSONArray images = jsonObject.optJSONArray("Images");
        // Only the first image is used; an empty or missing array leaves both image keys unset.
        if (images != null && images.length() > 0) {
            item.putJsonValue(images.getJSONObject(0), "thumbnail", "SrcMini");
            item.putJsonValue(images.getJSONObject(0), "image", "SrcLarge");
        }
        JSONArray credits = jsonObject.optJSONArray("Credits");
        if (credits != null) {
            for (int i = 0; i < credits.length(); i++) {
                JSONObject credit = credits.getJSONObject(i);
                // Credit types not in creditRoles are dropped, and a type must match its key
                // exactly.
                String role = creditRoles.get(credit.optString("Type"));
                if (role == null)
                    continue;
                ResultItem person = new ResultItem();
                // optString gives "" for an absent key, so a missing name or description becomes
                // an empty string.
                person.name = credit.optString("Name");
                person.subtitle = credit.optString("Description");
                person.role = role;
                item.items.add(person);
            }
            // Runs once after all credits, setting each role key from the people collected for it,
            // including roles that no credit had.
            for (String role : creditRoles.values()) {
                item.putValue(role, item.joinNames(role));
            }
        }
        return item;
    }

    @Override
    public final String buildSearchUrl(Map<String, String> params) {
        int page = parsePage(params.get("position"));
        // Example: with a pageSize of 20, page 3 gives skip=40 and page 1 gives skip=0.
        return super.buildSearchUrl(params) + "&skip=" + (page - 1) * pageSize;
    }
}
