/*
 * Searches a site whose page embeds its whole film list as a quoted JSON string passed to a parse
 * call, filtering that list by title in memory. fetchDetails scrapes the film page for overview,
 * an offer, crew roles, runtime, year, genres and a YouTube embed id. roleKeys turns role labels
 * on the page into item keys. The person entries recorded under those keys are then joined into
 * the directed, written, music and cast values.
 */
package app.movies.provider;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.Offer;
import app.model.ResultItem;
import app.net.HtmlUtils;
import app.net.HttpRequester;
import app.runtime.AppUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class WordPressSource extends JsonProvider {

	/**
	 * Role labels missing from this map are dropped; two different labels both map to "written".
	 */
	public static final HashMap<String, String> roleKeys = new HashMap<>();
	static {
		roleKeys.put("Distributor", "studio");
		roleKeys.put("Director", "directed");
		roleKeys.put("Cast", "cast");
		roleKeys.put("Producer", "producer");
		roleKeys.put("Written by", "written");
		roleKeys.put("Writter", "written");
	}

	@Override
	public final MovieDetails fetchDetails(MovieDetails item) {

		String webHref = item.getValue("detail_url");
		if (webHref != null) {
			String html = HttpRequester.INSTANCE.fetchText(webHref, null);
			if (html != null) {

				String entryContent = HtmlUtils.substringBetween(html, "<div class=\"entry-content\">", "</div>");
				// Only the first paragraph inside the entry-content div becomes the overview.
				if (entryContent != null) {
					// overview
					entryContent = HtmlUtils.substringBetween(entryContent, "<p>", "</p>");
					entryContent = HtmlUtils.unescapeHtml(entryContent);
					item.putValue("overview", entryContent);
				}
				// offer
				String ovaHref = HtmlUtils.substringBetween(html, "Watch Full Film ", "<");
				// The text after "Watch Full Film " up to the next tag is trimmed and passed as
				// the offer's fourth field, with the page URL as its link.
				if (ovaHref != null && !ovaHref.isEmpty()) {
					Offer o = new Offer(item.getValue("title"), item.getImageUrl(), webHref, ovaHref.trim(), name, flagResId);
					item.extras.add(o);
				}
				// roles
				String roles = HtmlUtils.substringBetween(html, "<div class=\"roles-row\">", "</div>");
				if (roles != null) {
					// Splitting on the closing h4 gives one chunk per role line; the label comes
					// from the bold text before its colon and the name from the link text after a
					// "/\">" sequence.
					String ardata[] = roles.split("</h4>");
					for (String rline : ardata) {
						String role = HtmlUtils.substringBetween(rline, "<b>", ":</b>");
						role = HtmlUtils.stripTags(role);
						String realRole = role == null ? null : roleKeys.get(role);

						String name =
								HtmlUtils.substringBetween(rline, "/\">", "</a>");
						name = HtmlUtils.unescapeHtml(name);
						String href = HtmlUtils.substringBetween(rline, "href=\"", "\"");
						if (realRole != null && name != null) {
							ResultItem pd = new ResultItem();
							pd.name = name;
							pd.role = realRole;
							pd.url = href;
							item.items.add(pd);
						}
					}

					// Each of these keys is rewritten from joinNames for that role after all
					// person entries are added.
					String s1 = item.joinNames("directed");
					item.putValue("directed", s1);
					s1 = item.joinNames("written");
					item.putValue("written", s1);
					s1 = item.joinNames("music");
					item.putValue("music", s1);
					s1 = item.joinNames("cast");
					item.putValue("cast", s1);
				}

				// year, runtime, genres
				String runtime = HtmlUtils.substringBetween(html, "<h3 class=\"film-meta center\">", "</h3>");
				if (runtime != null) {
					// The text after the first <br> is split on commas, so "95 min, 2010, Drama"
					// gives runtime "95 min", year "2010" and genres "Drama"; missing parts stay
					// unset and any fourth part is ignored.
					int i = runtime.indexOf("<br>");
					if (i > 0) {
						runtime = runtime.substring(i + 4);
						String data[] = runtime.split(",");
						item.putValue("runtime", data[0].trim());
						if (data.length > 1) item.putValue("year", data[1].trim());
						if (data.length > 2) item.putValue("genres", data[2].trim());
					}
				}
				String trailer = HtmlUtils.substringBetween(html, "//www.youtube.com/embed/", "\"");
				// The embed id runs up to the closing quote and is stored even when the embed is
				// absent.
				item.putValue("youtubeId", trailer);
			}
		}
		return item;
	}

	@Override
	public final ItemList search(HashMap<String, String> params) {

		ItemList list = null;
		// The same page is fetched for every search, and params only affect the filtering and
		// slicing below.
		String requestUrl = this.searchUrl;
		String html = HttpRequester.INSTANCE.fetchText(requestUrl, null);
		if (html != null) {

			String data = HtmlUtils.substringBetween(html, ".parse('", "');");
			if (data != null) {
				// Escaped quotes become backticks and the remaining backslashes are removed, so
				// the single-quoted script string parses as a JSON array.
				data = data.replace("\\'", "`");
				data = data.replace("\\\"", "`");
				data = data.replace("\\", "");

				String position = params.get("position");
				int offset = parseOffset(position);
				String query = params.get("query");
				if (query == null || query.isEmpty()) query = params.get("title");
				// With no query and no title the query is empty, and since every label contains
				// "", every film matches.
				if (query == null) query = "";

				if (!data.isEmpty()) {
					try {
						JSONArray array = new JSONArray(data);
						list = new ItemList(0);
						for (int i = 0; i < array.length(); i++) {
							JSONObject json = array.getJSONObject(i);

							String type = json.optString("post_type");
							String title = json.optString("label");
							// Case-sensitive substring match against the query as typed.
							if ("film".equals(type) && title.contains(query)) {
								MovieDetails item = parseItem(new MovieDetails(), json);
								list.add(item);
							}
						}
						// The size counts only the films that matched the query.
						list.size = list.entries.size();
					}
					catch (Exception e) {
						AppUtil.printStackTrace(e, System.out);
					}
				}
				if (list != null) list = list.slice(offset, 5);
			}
		}
		return list;
	}

	@Override
	public final String buildSearchUrl(Map<String, String> params) {
		return this.searchUrl;
	}

	@Override
	public final MovieDetails parseItem(MovieDetails item, JSONObject itemJson) {

		if (itemJson == null) return item;
		item.putJsonValue(itemJson, "id", "ID");
		item.putJsonValue(itemJson, "title", "label");
		String desc = itemJson.optString("desc");
		// A desc starting with "Directed by:" is stored as the director, so "Directed by: A B"
		// gives "A B".
		if (desc != null && !desc.isEmpty() && desc.startsWith("Directed by:")) {
			desc = desc.replace("Directed by:", "").trim();
			item.putValue("directed", desc);
		}
		item.putJsonValue(itemJson, "thumbnail", "img");
		item.putJsonValue(itemJson, "image", "img");
		// The same url fills both detail_url, which fetchDetails reads, and original_url.
		item.putJsonValue(itemJson, "detail_url", "url");
		item.putJsonValue(itemJson, "original_url", "url");
		return item;
	}

}
