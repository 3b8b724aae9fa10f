/*
 * Maps one record of a JSON movie listing, including its custom_fields bag, onto a MovieDetails.
 * parseItem does all the extraction; fetchDetails hands the item back unchanged, so nothing beyond
 * the listing record is ever fetched.
 */
package app.movies.provider;

import app.model.MovieDetails;
import app.net.HtmlUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GermanMovieProvider extends JsonProvider {

    @Override
    public final MovieDetails fetchDetails(MovieDetails item) {
        return item;
    }

    @Override
    public final MovieDetails parseItem(MovieDetails item, JSONObject jsonObject)
    {
        // Callers may pass null to get a fresh item.
        if(item == null)
            item = new MovieDetails();
        item.putJsonValue(jsonObject, "id", "id");
        item.putJsonValue(jsonObject, "title", "title");
        item.putJsonValue(jsonObject, "overview", "content");
        item.putJsonValue(jsonObject, "thumbnail", "thumbnail");
        String item_slug = jsonObject.optString("slug");
        if(!item_slug.isEmpty()) {
            // Built only when the record has a non-empty slug.
            String urlSource = siteUrl + "/#!/filme/" + item_slug;
            item.putValue("original_url", urlSource);
        }

        JSONObject custom_fields = jsonObject.optJSONObject("custom_fields");
        // A record without a custom_fields object has no further fields.
        if(custom_fields == null)
            custom_fields = new JSONObject();
        Iterator field_keys = custom_fields.keys();
        while(field_keys.hasNext()) {
            String key = (String) field_keys.next();
            JSONArray values = custom_fields.optJSONArray(key);
            // A field may hold an array or a single value; for an array only its first element is
            // used.
            String value = values == null ? custom_fields.optString(key) : values.optString(0);
            if(value == null || value.isEmpty())
                continue;
            // Keys must match exactly, and any key not listed in this chain is skipped. For Stars,
            // the commas get a following space, so "A,B" becomes "A, B".
            if("FSK".equals(key))
                item.putValue("rated", "FSK " + value);
            else
            if("Jahr".equals(key))
                item.putValue("year", value);
            else
            if("Stars".equals(key))
                item.putValue("cast", value.replace(",", ", "));
            else
            if("Regisseur".equals(key))
                item.putValue("directed", value);
            else
            if("IMDb-Link".equals(key)) {
                // Only when text is found between the "/tt" and "/" markers is the value rebuilt
                // as a tt id and turned into a mobile IMDb detail URL; otherwise detail_url stays
                // unset.
                String item_id3 = HtmlUtils.substringBetween(value, "/tt", "/");
                if(item_id3 != null) {
                    value = "tt" + item_id3;
                    item.putValue("detail_url", "https://m.imdb.com/title/" + value + "/");
                }
            }
            else
            if("TV_Movie_Genre".equals(key))
                item.putValue("genres", value);
            else
            if("Artikelbild".equals(key))
                item.putValue("image", value);
            else
            if("Youtube_Delivery_Id".equals(key))
                item.putValue("youtubeId", value);
        }

        return item;
    }

}
