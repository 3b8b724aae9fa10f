/*
 * Maps one film from an archive listing's JSON onto MovieDetails. Every field copies straight
 * across; only the film's own link is adjusted.
 */
package app.movies.provider;

import app.model.MovieDetails;

import org.json.JSONObject;

/**
 * Film archive listing: the answer is a plain JSON array of films with all their details.
 */
public final class ListingProvider extends JsonProvider {

    @Override
    public final MovieDetails parseItem(MovieDetails item, JSONObject jsonObject) {
        item.putJsonValue(jsonObject, "id", "Id");
        item.putJsonValue(jsonObject, "title", "Title");
        item.putJsonValue(jsonObject, "year", "ProductionYear");
        item.putJsonValue(jsonObject, "overview", "Synopsis");
        item.putJsonValue(jsonObject, "rated", "Certificate");
        item.putJsonValue(jsonObject, "runtime", "RunningTime");
        item.putJsonValue(jsonObject, "genres", "Genre");
        item.putJsonValue(jsonObject, "directed", "Director");
        item.putJsonValue(jsonObject, "cast", "Cast");
        item.putJsonValue(jsonObject, "thumbnail", "ImageUrl");
        // The single ImageUrl fills both the thumbnail and the image.
        item.putJsonValue(jsonObject, "image", "ImageUrl");
        String url = jsonObject.optString("Url");
        // A missing Url reads as an empty string and leaves original_url unset. A relative Url
        // such as /film/12 becomes siteUrl followed by /film/12, while one starting with http is
        // kept as it is.
        if (!url.isEmpty())
            item.putValue("original_url", url.startsWith("http") ? url : siteUrl + url);
        return item;
    }
}
