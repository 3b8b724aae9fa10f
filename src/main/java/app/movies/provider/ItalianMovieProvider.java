/*
 * Searches an Italian film listing and later enriches single entries from their web pages. search
 * reads the body from fetchBody, walks risultati.film to the itemsKey array, maps each element
 * through parseItem and cuts a five-entry window at the position offset. fetchDetails then loads
 * the item's original_url, which parseItem filled from the record's url field, and hands the first
 * script block that describes a Movie to parseJsonLd.
 */
package app.movies.provider;

import app.model.ItemList;
import app.model.MovieDetails;
import app.net.HttpRequester;
import app.runtime.AppUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ItalianMovieProvider extends JsonProvider {

    @Override
    public final MovieDetails fetchDetails(MovieDetails item) {
        String item_url = item.getValue("original_url");
        // Only URLs starting with "http" are fetched; any other item is returned as is.
        if(item_url != null && item_url.startsWith("http"))
        {
            String item_data = HttpRequester.INSTANCE.fetchText(item_url, null);
            if(item_data != null && !item_data.isEmpty())
            {
                // Splitting on the closing tag strips it from each block, so it is added back
                // before parsing. The match needs the exact spacing of "@type": "Movie", and only
                // the first matching block is used.
                String[] page_blocks = item_data.split("</script>");
                for (String block : page_blocks) {
                    if(block.contains("\"@type\": \"Movie\",")) {
                        block += "</script>";
                        parseJsonLd(item, block);
                        break;
                    }
                }
            }
        }
        return item;
    }

    @Override
    public final ItemList search(HashMap params)
    {
        ItemList items = null;
        String response = fetchBody(params);
        if(response != null && !response.isEmpty())
        {
            try {
                JSONObject root_json = new JSONObject(response.trim());
                JSONObject container = root_json.optJSONObject("risultati");
                if(container == null)
                    return null;
                container = container.optJSONObject("film");
                if(container == null)
                    return null;
                JSONArray items_array = container.optJSONArray(itemsKey);
                if(items_array == null || items_array.length() == 0)
                    return null;
                // The response carries no total, so the list starts at 0 and its size is set
                // afterwards to the number of parsed entries.
                items = new ItemList(0);
                for(int i = 0; i < items_array.length(); i++) {
                    JSONObject jsonObject = items_array.getJSONObject(i);
                    MovieDetails item = parseItem(new MovieDetails(), jsonObject);
                    items.add(item);
                }
                items.size = items.entries.size();
            } catch (Exception e) {
                AppUtil.printStackTrace(e, System.out);
            }
        }
        if(items != null) {
            int pos = parseOffset((String) params.get("position"));
            return items.slice(pos, 5);
        }
        return null;
    }

    @Override
    public final MovieDetails parseItem(MovieDetails item, JSONObject jsonObject)
    {
        if(jsonObject != null)
        {
            item.putJsonValue(jsonObject, "title", "titolo");

            item.putJsonValue(jsonObject, "overview", "descrizione");
            String overview = item.getValue("overview");
            // A description like "1999 - Sam Raimi" has " - " at index 4, giving year "1999" and,
            // from index 7, directed "Sam Raimi". The overview keeps the full text.
            if(overview != null && overview.indexOf(" - ") == 4 && overview.length() > 7) {
                String year = overview.substring(0, 4);
                String directed = overview.substring(7);
                item.putValue("year", year);
                item.putValue("directed", directed);
            }

            item.putJsonValue(jsonObject, "runtime", "durata");
            // The same image field feeds both thumbnail and image.
            item.putJsonValue(jsonObject, "thumbnail", "immagine");
            item.putJsonValue(jsonObject, "image", "immagine");
            item.putJsonValue(jsonObject, "original_url", "url");
        }
        return item;
    }

}
