/*
 * Scrapes Reelgood in two steps. search reads a JSON result list with the inherited fetch settings
 * and builds a MovieDetails per entry through parseItem, which derives the web page URL and poster
 * links from content type, slug and id. fetchDetails downloads that HTML page and pulls the JSON
 * state passed to _rg.update out of a script tag. From the entries whose keys start with the
 * item's media type it copies overview, runtime, trailer, people with roles, streaming offers and
 * countries. roleTypes turns numeric role codes into the keys that people names are joined under.
 */
package app.movies.provider;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.Offer;
import app.model.ResultItem;
import app.net.HtmlUtils;
import app.net.HttpRequester;
import app.runtime.AppUtil;

import com.lanrevo.android.filmfinder.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ReelgoodProvider extends JsonProvider {

    // maps the "role_type" of a person to the details key
    public static final HashMap roleTypes;

    static {
        roleTypes = new HashMap();
        // Code 2 and any other unlisted code have no entry, so such people get a null role and
        // appear in none of the joined lists.
        roleTypes.put(0, "directed");
        roleTypes.put(1, "cast");
        roleTypes.put(3, "producer");
        roleTypes.put(4, "written");
    }

    @Override
    public ItemList search(HashMap codeParams) {

        // Offset used for the final slice, read from the same position value that buildSearchUrl
        // turns into a page number.
        int start = parseOffset((String) codeParams.get("position") );

        String json = super.fetchBody(codeParams);
        ItemList res = null;
        if (json!=null && json.startsWith("{")) {
            try {
                JSONObject obj = new JSONObject(json);
                String indexStr = getPathValue(totalKey, obj);
                // The total is the count at totalKey times pageSize, e.g. a value of 4 with a page
                // size of 20 gives 80. A missing value gives 0, and a non-numeric one throws, ends
                // in the catch and yields null.
                int total = indexStr == null ? 0 : pageSize * Integer.parseInt(indexStr);

                JSONArray arr = obj.optJSONArray(itemsKey);
                // An empty or missing result array yields null rather than an empty list.
                if (arr == null || arr.length() == 0) {
                    return null;
                }
                res = new ItemList( total);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonItem = arr.getJSONObject(i);
                    res.add(parseItem(new MovieDetails(), jsonItem));
                }
                // When no total is known, totalResults is used if positive, otherwise the number of
                // parsed entries.
                if (res.size == 0) {
                    res.size = totalResults<=0 ? res.entries.size() : totalResults;
                }
            } catch (Exception e) {
                // An exception after the list exists keeps the entries parsed so far, which are
                // still sliced and returned.
                AppUtil.printStackTrace(e, System.out);
            }
        }
        return res == null ? null : res.slice(start, 5);
    }

    @Override
    public MovieDetails parseItem(MovieDetails item, JSONObject json) {
        if (json == null) return item;

        item.putJsonValue(json,"id", "id");
        item.putJsonValue(json,"title","title");

        String type = json.optString("content_type");

        // Any content_type other than "m", including a missing one, is treated as a show.
        String pageType = "m".equals(type) ? "movie" : "show";

        item.putValue("media_type", pageType);
        item.putValue("genres", "m".equals(type) ? "Movie" : "Series");

        // detailUrl is the provider's template: TTT becomes movie or show and SSS the slug. The
        // resulting web page serves both as the browser link and as the page fetchDetails scrapes.
        String pageUrl = detailUrl.replace("TTT",pageType).replace("SSS", json.optString("slug"));
        item.putValue("original_url", pageUrl);
        item.putValue("detail_url", pageUrl);

        // Poster links are built only when the entry reports a poster; the page type fills TTT and
        // the id fills III.
        if (json.optBoolean("has_poster")) {
            item.putValue("thumbnail", "https://img.reelgood.com/content/TTT/III/poster-92.webp".replace("TTT",pageType).replace("III",item.getValue("id")));
            item.putValue("image", "https://img.reelgood.com/content/TTT/III/poster-342.webp".replace("TTT",pageType).replace("III",item.getValue("id")) );
        }

        item.putJsonValue(json,"rated", "classification");

        String imdb_rating = json.optString("imdb_rating");
        // The text "null" is skipped like an empty rating; otherwise e.g. 7.8 is stored as "
        // 7.8/10 " with " IMDB " as the votes label.
        if (! imdb_rating.isEmpty() && !"null".equals(imdb_rating)) {
            item.putValue("rtg_rating", " "+imdb_rating+"/10 ");
            item.putValue("rtg_votes", " IMDB ");
        }

        String released = json.optString("released_on");
        // Only a date longer than four characters is used, and its first four characters become
        // the year, e.g. 2019-05-03 gives 2019.
        if (released.length() > 4) {
            item.putValue("year", released.substring(0,4));
        }
        return item;
    }

    @Override
    public MovieDetails fetchDetails(MovieDetails item) {
        String detailUrl = item.getValue("detail_url");
        if (detailUrl != null) {
            String html = HttpRequester.INSTANCE.fetchText( detailUrl, null);
            if (html != null && !html.isEmpty()) {

                // media_type, set by parseItem, is movie or show and selects which state entries
                // belong to this title.
                String pageType = item.getValue("media_type");
                // the page state is embedded as JSON in a script tag
                String jsonStr = HtmlUtils.substringBetween(html, "<script type=\"text/javascript\">_rg.update(", ")</script>");
                if (jsonStr != null && !jsonStr.isEmpty()) {
                    // JavaScript undefined is not valid JSON, so an undefined value (after a colon,
                    // comma or bracket) is turned into an empty string literal before parsing.
                    jsonStr = jsonStr.replaceAll("([:,\\[]\\s*)undefined(?=\\s*[,}\\]])", "$1\"\"");
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        // The title entries and the person records referred to by state_id sit
                        // side by side in this one object.
                        json = json.optJSONObject("bootstrap").optJSONObject("entities").optJSONObject("entries");
                        Iterator iterator = json.keys();
                        while(iterator.hasNext()) {
                            String key = (String) iterator.next();
                            // Every key with the matching prefix is processed, so several matching
                            // entries can each write into the item.
                            if (!key.startsWith(pageType)) {
                                continue;
                            }

                            JSONObject entry = json.optJSONObject(key);
                            item.putJsonValue(entry, "overview", "overview");
                            item.putJsonValue(entry, "subtitle", "reelgood_synopsis");
                            item.putJsonValue(entry, "runtime", "runtime");

                            JSONObject trailer = entry.optJSONObject("trailer");
                            if (trailer != null && "youtube".equals(trailer.optString("site"))) {
                                item.putValue("youtubeId", trailer.optString("key"));
                            }

                            JSONArray people = entry.optJSONArray("people");
                            if (people != null) {
                                for (int i = 0; i < people.length(); i++) {
                                    JSONObject personFetch = people.optJSONObject(i);
                                    // A people element only references a person by state_id; name
                                    // and slug come from the entry under that key, and elements
                                    // without a key or a target are skipped.
                                    String state_id = personFetch.optString("state_id");
                                    if (state_id.isEmpty()) {
                                        continue;
                                    }
                                    JSONObject person = json.optJSONObject(state_id);
                                    if (person == null) {
                                        continue;
                                    }
                                    ResultItem res = new ResultItem();
                                    // The id is the state_id without its prefix and suffix, e.g.
                                    // person:123:@global gives 123, and it is reused in the image
                                    // URL.
                                    res.id = state_id.replace("person:", "").replace(":@global","");
                                    res.name = person.optString("name");

                                    String role = personFetch.optString("role");
                                    // The text "null" counts as no role description and leaves
                                    // subtitle unset.
                                    if (! "null".equals(role)) {
                                        res.subtitle = role;
                                    }

                                    // optInt returns 0 when role_type is absent, so such a person
                                    // is classed as directed.
                                    int role_type = personFetch.optInt("role_type");
                                    res.role = (String) roleTypes.get(role_type);

                                    res.url = "https://reelgood.com/person/SSS".replace("SSS", person.optString("slug"));

                                    // A missing flag counts as false.
                                    if (person.optBoolean("has_poster") && person.optBoolean("has_square")) {
                                        // The square image is used only when both flags are set,
                                        // and it fills imageUrl only if that is still empty.
                                        res.fallbackImageUrl = "https://img.reelgood.com/content/person/PPP/square-242.webp".replace("PPP", res.id);
                                        if (res.imageUrl == null) {
                                            res.imageUrl = res.fallbackImageUrl;
                                        }
                                    }
                                    item.items.add(res);
                                }
                                // Once any people exist, item.joinNames is called for each of the
                                // four role keys. This runs inside every matching entry, so names
                                // from earlier entries are included again.
                                if (! item.items.isEmpty()) {
                                    item.putValue("directed", item.joinNames("directed"));
                                    item.putValue("cast", item.joinNames("cast"));
                                    item.putValue("producer", item.joinNames("producer"));
                                    item.putValue("written", item.joinNames("written"));
                                }
                            }
                            JSONArray availability = entry.optJSONArray("availability");
                            if (availability != null) {
                                for (int i = 0; i < availability.length(); i++) {
                                    JSONObject availabilityObj = availability.optJSONObject(i);
                                    // Only rows with a non-empty web link become offers. The SD
                                    // rental price is preferred, the SD purchase price is used
                                    // when it is missing or empty, and every offer gets the
                                    // flag_un resource.
                                    String providerName = availabilityObj.optString("source_name");
                                    String link = getPathValue("source_data.links.web", availabilityObj);
                                    if (link != null && !link.isEmpty()) {
                                        String priceText = getPathValue("rental_cost_sd", availabilityObj);
                                        if (priceText == null || priceText.isEmpty()) {
                                            priceText = getPathValue("purchase_cost_sd", availabilityObj);
                                        }
                                        Offer offer = new Offer(providerName, item.getImageUrl(), link, priceText,
                                                providerName, R.drawable.flag_un);
                                        item.extras.add(offer);
                                    }
                                }
                            }
                            StringBuilder sb = new StringBuilder();
                            JSONArray countryArr = entry.optJSONArray("countries");
                            if (countryArr != null) {
                                for (int i = 0; i < countryArr.length(); i++) {
                                    if (sb.length() > 0) {
                                        sb.append(", ");
                                    }
                                    // Country slugs become display names: "america" turns into USA
                                    // and other names get a capital first letter, e.g. germany
                                    // gives Germany.
                                    String country = countryArr.optString(i);
                                    if ("america".equals(country)) {
                                        country = "USA";
                                    } else {
                                        country = country.substring(0, 1).toUpperCase() + country.substring(1);
                                    }
                                    sb.append(country);
                                }
                                // Stored whenever the array exists, so an empty array gives an
                                // empty string.
                                item.putValue("countries", sb.toString());
                            }

                        }
                    } catch (Exception e) {
                        // Parse or lookup failures, such as a missing bootstrap path, are printed,
                        // and the item keeps the values set before the failure.
                        AppUtil.printStackTrace(e, System.out);
                    }
                }
            }
        }
        return item;
    }


    @Override
    public String buildSearchUrl(Map codeParams) {
        StringBuilder sb = new StringBuilder (super.buildSearchUrl(codeParams));

        String position = (String) codeParams.get("position");
        int start = parsePage(position);
        sb.append("&page=").append(start);
        return sb.toString();
    }
}
