/*
 * Searches a video service's JSON API, turns each hit into a movie record or a person entry, then
 * sorts and slices the list. parseItem and parsePerson read only the hit JSON and make no
 * requests. fetchDetails later fetches the record's share page and hands it to parseJsonLd.
 */
package app.movies.provider;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.ResultItem;
import app.net.HttpRequester;
import app.runtime.AppUtil;

import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IviSource extends JsonProvider {

	@Override
	public final MovieDetails fetchDetails(MovieDetails item) {

		String webHref = item.getValue("original_url");
		// original_url holds the share_link that parseItem copied from the hit.
		String html = HttpRequester.INSTANCE.fetchText(webHref, null);
		parseJsonLd(item, html);
		return item;
	}

	@Override
	public final ItemList search(HashMap<String, String> params) {

		String position = params.get("position");
		// The offset is used only for the final slice, after sorting.
		int offset = parseOffset(position);
		ItemList list = null;
		String requestUrl = buildSearchUrl(params);
		String jsonString = HttpRequester.INSTANCE.fetchText(requestUrl, null);
		if (jsonString != null && !jsonString.isEmpty()) {

			try {
				JSONObject jsonRoot = new JSONObject(jsonString);
				// getJSONArray throws when "result" is missing, so the catch leaves list null and
				// search returns null.
				JSONArray array = jsonRoot.getJSONArray("result");
				list = new ItemList(0);
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.getJSONObject(i);
					String itemType = json.optString("object_type");
					// Semantic query hits are skipped, "person" hits become person entries, and
					// every other type becomes a movie record.
					if ("semantic_query".equals(itemType)) continue;
					if ("person".equals(itemType)) {

						ResultItem pd = parsePerson(json);
						list.add(pd);
					}
					else {
						MovieDetails item =
								parseItem(new MovieDetails(), json);
						list.add(item);
					}
				}
				// The size is the count of entries actually added, as the API total is not read.
				list.size = list.entries.size();
			}
			catch (Exception e) {
				AppUtil.printStackTrace(e, System.out);
			}
		}
		if (list == null) return null;
		// Sorting uses the entries' own ordering and comes before slicing, so the offset counts
		// within the sorted list.
		Collections.sort(list.entries);
		return list.slice(offset, 5);
	}

	public final ResultItem parsePerson(JSONObject itemJson) {
		ResultItem pd = new ResultItem();
		String id = itemJson.optString("hru");
		pd.id = id;
		pd.name = itemJson.optString("name");
		pd.role = null;
		String href = "https://www.ivi.tv/person/PPP".replace("PPP", id);
		pd.url = href;
		String about = itemJson.optString("bio");
		pd.info = about;
		JSONObject logos = itemJson.optJSONObject("images");
		// The 298x357 image is the default, and a non-empty portrait path replaces it.
		JSONObject logo = logos == null ? null : logos.optJSONObject("298x357");
		if (logo != null) {
			pd.imageUrl = logo.optString("path");
		}
		String portrait = getPathValue("portrait.path", itemJson);
		if (portrait != null && !portrait.isEmpty()) {
			pd.imageUrl = portrait;
		}

		JSONArray genresArray = itemJson.optJSONArray("person_types");
		// Non-empty person type titles are joined with ", " to form the subtitle, which is left
		// unset when the array is empty.
		if (genresArray != null && genresArray.length() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < genresArray.length(); i++) {
				JSONObject json = genresArray.optJSONObject(i);
				String genre = json.optString("title");
				if (genre != null && !genre.isEmpty()) {
					if (sb.length() > 0) sb.append(", ");
					sb.append(genre);
				}
			}
			pd.subtitle = sb.toString();
		}
		return pd;
	}

	@Override
	public final MovieDetails parseItem(MovieDetails item, JSONObject itemJson) throws JSONException {

		if (itemJson == null) return item;
		item.putJsonValue(itemJson, "id", "hru");
		item.putJsonValue(itemJson, "title", "title");
		item.putJsonValue(itemJson, "original_title", "orig_title");
		item.putJsonValue(itemJson, "overview", "synopsis");
		item.putJsonValue(itemJson, "overview", "description");
		String s = itemJson.optString("release_date");
		// A date longer than four characters gives its first four as the year, so "2019-03-01"
		// gives "2019"; the explicit year field is applied afterwards.
		if (s != null && s.length() > 4) item.putValue("year", s.substring(0, 4));
		item.putJsonValue(itemJson, "year", "year");
		item.putJsonValue(itemJson, "original_url", "share_link");
		item.putJsonValue(itemJson, "original_url", "share_link");

		String rating = itemJson.optString("ivi_rating_10");
		String votes = itemJson.optString("ivi_rating_10_count");
		// Rating text is stored only when both the rating and the vote count are non-empty and not
		// "0"; 7.8 and 120 give " Rating ivi 7.8 " and " 120 votes".
		if (rating != null && !rating.isEmpty() &&
				!"0".equals(rating) && votes != null && !votes.isEmpty() && !"0".equals(votes)) {
			item.putValue("rtg_rating", " Rating ivi " + rating + " ");
			item.putValue("rtg_votes", " " + votes + " votes");
		}

		JSONObject thumbs = itemJson.optJSONObject("images");
		JSONObject thumb = thumbs == null ? null : thumbs.optJSONObject("298x357");
		if (thumb != null) {
			item.putValue("thumbnail", thumb.optString("path"));
			item.putValue("image", thumb.optString("path"));
		}

		String[] arrayNames = {"posters", "thumbs"};
		// Both arrays are checked in turn, and the first url of the last non-empty one sets the
		// thumbnail and image after the 298x357 image.
		for (String arrayName : arrayNames) {
			JSONArray array = itemJson.optJSONArray(arrayName);
			if (array != null && array.length() > 0) {
				item.putValue("thumbnail", array.getJSONObject(0).optString("url"));
				item.putValue("image", array.getJSONObject(0).optString("url"));
			}
		}
		return item;
	}

}
