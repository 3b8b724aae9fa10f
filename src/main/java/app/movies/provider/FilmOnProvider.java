/*
 * Maps one video-on-demand search result onto MovieDetails and pages searches with a start index
 * computed from the requested page.
 */
package app.movies.provider;

import app.model.MovieDetails;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FilmOn video-on-demand search: one JSON page of pageSize films, paged by start_index.
 */
public final class FilmOnProvider extends JsonProvider {

    @Override
    public final MovieDetails parseItem(MovieDetails item, JSONObject jsonObject) throws JSONException {
        item.putJsonValue(jsonObject, "id", "id");
        item.putJsonValue(jsonObject, "title", "title");
        item.putJsonValue(jsonObject, "overview", "description");
        item.putJsonValue(jsonObject, "year", "release_year");
        item.putJsonValue(jsonObject, "thumbnail", "poster.thumb");
        item.putJsonValue(jsonObject, "image", "poster.url");
        appendNames(item, jsonObject, "genres", "genres");
        // The films are watched on the site's own pages.
        item.putValue("original_url", siteUrl);
        return item;
    }

    @Override
    public final String buildSearchUrl(Map<String, String> params) {
        int page = parsePage(params.get("position"));
        // Page 1 gives start_index=0, and page 2 gives start_index equal to pageSize.
        return super.buildSearchUrl(params) + "&start_index=" + (page - 1) * pageSize;
    }
}
