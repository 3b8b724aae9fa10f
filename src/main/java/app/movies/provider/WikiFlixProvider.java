/*
 * Fills a MovieDetails from either a search entry or a detail answer, whose entry is wrapped under
 * containerKey. It unwraps that container when present and copies the scalar fields. It then
 * builds the site link from the id and rebuilds the person list from the directors and cast
 * arrays. Each role's names are also stored joined under the role's key.
 */
package app.movies.provider;

import app.model.MovieDetails;
import app.model.ResultItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * WikiFlix: free films listed in Wikidata; an entry is searched in data.entries and loaded alone
 * from data.
 */
public final class WikiFlixProvider extends JsonProvider {

    @Override
    public final MovieDetails parseItem(MovieDetails item, JSONObject jsonObject) {
        // The single entry of a detail answer sits under the root element.
        JSONObject data = jsonObject.optJSONObject(containerKey);
        if (data != null)
            jsonObject = data;
        item.putJsonValue(jsonObject, "id", "q");
        item.putJsonValue(jsonObject, "title", "title");
        item.putJsonValue(jsonObject, "year", "year");
        item.putJsonValue(jsonObject, "overview", "description");
        item.putJsonValue(jsonObject, "thumbnail", "image");
        item.putJsonValue(jsonObject, "image", "image");
        item.putJsonValue(jsonObject, "trailer_url", "video");
        // The link needs the id that was just read, so this must come after id is put.
        item.putValue("original_url", siteUrl + "#/entry/" + item.getValue("id"));
        // The item may already hold the persons of the search entry, so they are added anew.
        item.items.clear();
        // Each pair is the JSON array key, then the role the persons get; the role string is also
        // the item key for the joined names.
        String[][] roles = {{"directors", "directed"}, {"cast", "cast"}};
        for (String[] role : roles) {
            JSONArray names = jsonObject.optJSONArray(role[0]);
            // A missing array adds no persons, but the role key is still set from joinNames below.
            for (int i = 0; names != null && i < names.length(); i++) {
                ResultItem person = new ResultItem();
                person.name = names.optString(i);
                person.role = role[1];
                item.items.add(person);
            }
            // This runs after each role's loop, so it joins only the persons added so far, after
            // the clear.
            item.putValue(role[1], item.joinNames(role[1]));
        }
        return item;
    }
}
