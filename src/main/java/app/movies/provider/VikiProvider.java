/*
 * Maps one search record onto a MovieDetails and turns the app's 5-row position into the site's
 * page number for the search URL. Each field is read from a dotted JSON path through
 * JsonProvider's helpers. The base class builds the search URL, and the page parameter is appended
 * to it.
 */
package app.movies.provider;

import app.model.MovieDetails;

import java.util.Map;

import org.json.JSONObject;

/**
 * Viki search: pages of pageSize titles; the search record holds all details.
 */
public final class VikiProvider extends JsonProvider {

    @Override
    public final MovieDetails parseItem(MovieDetails item, JSONObject jsonObject) {
        // Each call takes the item key first and the JSON path second, so thumbnail and image
        // below both come from the same poster URL.
        item.putJsonValue(jsonObject, "id", "id");
        item.putJsonValue(jsonObject, "title", "titles.en");
        item.putJsonValue(jsonObject, "overview", "descriptions.en");
        item.putJsonValue(jsonObject, "countries", "origin.country");
        item.putJsonValue(jsonObject, "language", "origin.language");
        item.putJsonValue(jsonObject, "thumbnail", "images.poster.url");
        item.putJsonValue(jsonObject, "image", "images.poster.url");
        item.putJsonValue(jsonObject, "original_url", "url.web");
        // Only the first four characters of created_at are kept as the year. A missing value, or
        // one shorter than four characters, leaves year unset.
        String year = JsonProvider.getPathValue("created_at", jsonObject);
        if (year != null && year.length() >= 4)
            item.putValue("year", year.substring(0, 4));
        return item;
    }

    @Override
    public final String buildSearchUrl(Map<String, String> params) {
        // With pageSize 25, position 3 gives first row 15 and page 1, and position 5 gives row 25
        // and page 2.
        int page = parsePage(params.get("position"));
        return super.buildSearchUrl(params) + "&page=" + page;
    }
}
