/*
 * Maps records whose type is "anime", with their fields under attributes, onto MovieDetails, and
 * pages through results by offset. fetchDetails adds nothing, so parseItem has to fill every
 * field.
 */
package app.movies.provider;

import app.model.MovieDetails;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import org.json.JSONObject;

public final class KitsuAnimeProvider extends JsonProvider {

    @Override
    public final MovieDetails fetchDetails(MovieDetails item) {
        return item;
    }

    @Override
    public final MovieDetails parseItem(MovieDetails item, JSONObject jsonObject) {
        if(jsonObject == null)
            return null;
        item.putJsonValue(jsonObject, "id", "id");
        // Other record types return null, although the id has already been written into the passed
        // item.
        if(!"anime".equals(jsonObject.optString("type")))
            return null;
        JSONObject item_attrs = jsonObject.optJSONObject("attributes");
        String urlSource = siteUrl + "anime/" + item_attrs.optString("slug");
        item.putValue("original_url", urlSource);
        item.putValue("detail_url", urlSource);
        item.putJsonValue(item_attrs, "title", "canonicalTitle");
        // Applied after canonicalTitle, so an English title, when putJsonValue writes one,
        // replaces it.
        item.putJsonValue(item_attrs, "title", "titles.en");
        item.putJsonValue(item_attrs, "original_title", "titles.ja_jp");
        item.putJsonValue(item_attrs, "thumbnail", "posterImage.tiny");
        item.putJsonValue(item_attrs, "image", "posterImage.small");
        item.putJsonValue(item_attrs, "overview", "synopsis");
        item.putJsonValue(item_attrs, "youtubeId", "youtubeVideoId");
        item.putJsonValue(item_attrs, "year", "startDate");
        String ageRating = item_attrs.optString("ageRating");
        // A JSON null can come through optString as the text "null", which is treated as absent.
        if(!ageRating.isEmpty() && !"null".equals(ageRating)) {
            item.putValue("rated", "AgeRating " + ageRating);
        }
        double averageRating = item_attrs.optDouble("averageRating");
        // optDouble gives NaN for a missing value, which fails this test. Example: 78.3 is rounded
        // half-up to two places, giving " Rating 78.30 ".
        if(averageRating > 0.01) {
            item.putValue("rtg_rating", " Rating " +
                    new BigDecimal(averageRating).setScale(2, RoundingMode.HALF_UP) + " ");
            item.putValue("rtg_votes", " Kitsu ");
        }
        return item;
    }

    @Override
    public final String buildSearchUrl(Map params) {
        StringBuilder sb = new StringBuilder(super.buildSearchUrl(params));
        int pos = parsePage((String) params.get("position"));
        // Pages start at 1, so with a pageSize of 20, page 3 gives offset 40.
        sb.append("&page[offset]=").append((pos - 1) * pageSize);
        return sb.toString();
    }

}
