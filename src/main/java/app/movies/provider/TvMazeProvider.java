/*
 * Maps TVMaze show JSON into MovieDetails, reusing JsonProvider's generic search and detail
 * fetching and supplying only parsing and the search URL. parseItem accepts either a bare show or
 * a search hit that wraps the show under show. When cast is embedded, parseItem replaces md.items
 * with it. buildSearchUrl fills QQQ with the encoded query or title.
 */
package app.movies.provider;

import app.model.MovieDetails;
import app.model.ResultItem;
import app.net.HtmlUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse show information from TVMaze.com
 */
public final class TvMazeProvider extends JsonProvider {

    @Override
    public final MovieDetails parseItem(MovieDetails md, JSONObject jobj) throws JSONException {
        if (jobj == null)
            return md;

        // Search hits wrap the show under show, while detail responses are the show object itself.
        JSONObject showInfo = jobj;
        // check if the show is in a result descriptor
        if (jobj.optJSONObject("show") != null)
            showInfo = jobj.optJSONObject("show");

        md.putJsonValue(showInfo, "id", "id");
        md.putJsonValue(showInfo, "title", "name");

        // Genres are merged into any existing value through appendStrings rather than replaced.
        appendStrings(md, showInfo, "genres", "genres");

        JSONObject img = showInfo.optJSONObject("image");
        if (img != null)
            md.putValue("thumbnail", img.optString("medium"));

        // countries is set only when the network has a country, giving Network, Country. A network
        // without a country stores nothing, not even its own name.
        JSONObject net = showInfo.optJSONObject("network");
        if (net != null) {
            StringBuilder c = new StringBuilder();
            c.append(net.optString("name"));
            JSONObject country = net.optJSONObject("country");
            if (country != null) {
                if (c.length() > 0)
                    c.append(", ");
                c.append(country.optString("name"));
                md.putValue("countries", c.toString());
            }
        }

        String premiered = showInfo.optString("premiered");
        // premiered is a date string and needs more than four characters; 2008-01-20 gives 2008.
        if (premiered != null && premiered.length() > 4) {
            md.putValue("year", premiered.substring(0, 4));
        }

        md.putJsonValue(showInfo, "overview", "summary");
        md.putJsonValue(showInfo, "original_url", "url");
        JSONObject rating = showInfo.optJSONObject("rating");
        if (rating != null) {
            String average = rating.optString("average");
            // A JSON null average reads as the text null and is skipped.
            if (!average.isEmpty() && !"null".equals(average)) {
                md.putValue("rtg_rating", " Rating " + average + " ");
                md.putValue("rtg_votes", " TVMaze.com ");
            }
        }

        md.putJsonValue(showInfo, "runtime", "runtime");

        // When _embedded is present, the actors built here replace md.items entirely. Each actor
        // gets the role cast, the character name as subtitle and the character image.
        JSONObject embedded = showInfo.optJSONObject("_embedded");
        if (embedded != null) {
            JSONArray cast = embedded.getJSONArray("cast");
            ArrayList<ResultItem> actors = new ArrayList<ResultItem>();
            for (int i = 0; i < cast.length(); ++i) {
                JSONObject actorJson = cast.getJSONObject(i);
                ResultItem actor = null;
                if (actorJson != null) {
                    JSONObject person = actorJson.optJSONObject("person");
                    if (person != null) {
                        String name = person.optString("name");
                        if (name != null) {
                            actor = new ResultItem();
                            // optInt yields 0 for a missing id, so such an actor gets the id 0.
                            actor.id = "" + person.optInt("id");
                            actor.name = name;
                            actor.role = "cast";
                            actor.url = person.optString("url");
                            JSONObject portrait = person.optJSONObject("image");
                            if (portrait != null) {
                                actor.imageUrl = portrait.optString("medium");
                            }
                            JSONObject role = actorJson.optJSONObject("character");
                            if (role != null) {
                                actor.subtitle = role.optString("name");
                                JSONObject roleImage = role.optJSONObject("image");
                                if (roleImage != null)
                                    actor.characterImageUrl = roleImage.optString("medium");
                            }
                        }
                    }
                }
                if (actor != null)
                    actors.add(actor);
            }
            md.items = actors;
        }
        // cast is recomputed from the items on every call, including when nothing was embedded.
        md.putValue("cast", md.joinNames("cast"));
        return md;
    }

    @Override
    public final String buildSearchUrl(Map params) {
        // query wins over title, and when both are missing QQQ is replaced by an empty string.
        String title = HtmlUtils.urlEncode((String) params.get("query"), "UTF-8");
        if (title == null || title.isEmpty())
            title = HtmlUtils.urlEncode((String) params.get("title"), "UTF-8");
        if (title == null)
            title = "";
        return searchUrl.replace("QQQ", title);
    }
}
