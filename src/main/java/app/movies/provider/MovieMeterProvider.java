/*
 * Builds MovieDetails from the search records of a movie rating site and fetches each record's
 * full JSON while parsing it. parseItem stores the IMDb id it finds there. fetchDetails, called
 * afterwards, uses that id to get a trailer URL from FilmSource.
 */
package app.movies.provider;

import app.model.MovieDetails;
import app.net.HttpRequester;
import app.source.FilmSource;

import org.json.JSONObject;

public final class MovieMeterProvider extends JsonProvider {

    @Override
    public final MovieDetails fetchDetails(MovieDetails item) {
        // Relies on parseItem having set imdbid.
        item.putValue("trailer_url", FilmSource.trailerUrl(item.getValue("imdbid")));
        return item;
    }

    @Override
    public final MovieDetails parseItem(MovieDetails item, JSONObject jsonObject) {
        if(jsonObject == null)
            return item;
        item.putJsonValue(jsonObject, "id", "id");
        item.putJsonValue(jsonObject, "title", "title");
        item.putJsonValue(jsonObject, "original_title", "alternative_title");
        item.putJsonValue(jsonObject, "year", "year");

        String item_id = item.getValue("id");
        // the detail URL template carries "III" where the id goes
        String item_url = detailUrl.replace("III", item_id);
        // Makes one extra request per parsed item; a failed or non-JSON reply leaves only the four
        // basic fields.
        String item_data = HttpRequester.INSTANCE.fetchText(item_url, null);
        if(item_data != null && item_data.startsWith("{"))
        {
            try {
                JSONObject item_json = new JSONObject(item_data);
                item.putJsonValue(item_json, "original_url", "url");
                item.putJsonValue(item_json, "overview", "plot");
                item.putJsonValue(item_json, "runtime", "duration");

                appendStrings(item, item_json, "countries", "countries");
                appendStrings(item, item_json, "genres", "genres");
                appendNames(item, item_json, "cast", "actors");
                appendNames(item, item_json, "directed", "directors");

                double rating = item_json.optDouble("average");
                int votes = item_json.optInt("votes_count");
                // optDouble yields NaN when average is missing, so both values must really be
                // positive. Example: 3.8 with 1200 votes gives " MovieMeter.nl 3.8 " and " Votes
                // 1200 ".
                if(rating > 0 && votes > 0) {
                    String label = "MovieMeter.nl";
                    item.putValue("rtg_rating", " " + label + " " + rating + " ");
                    item.putValue("rtg_votes", " Votes " + votes + " ");
                }

                String item_imdbid = item_json.optString("imdb");
                if(!item_imdbid.isEmpty())
                {
                    item.putValue("imdbid", item_imdbid);
                    String item_source_url = "https://m.imdb.com/title/" + item_imdbid + "/";
                    item.putValue("detail_url", item_source_url);
                }

                JSONObject posters_json = item_json.optJSONObject("posters");
                if(posters_json != null)
                {
                    // thumb is applied first and small second, so small wins whenever putJsonValue
                    // writes it.
                    item.putJsonValue(posters_json, "thumbnail", "thumb");
                    item.putJsonValue(posters_json, "thumbnail", "small");
                    item.putJsonValue(posters_json, "image", "regular");
                }

            } catch (Exception e) {
                // A parse error is printed, and the fields set before it remain.
                e.printStackTrace();
            }
        }
        
        return item;
    }

}
