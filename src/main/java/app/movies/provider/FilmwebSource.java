/*
 * Searches a movie site's JSON API with a Polish locale header and builds full records in two
 * stages. search fetches one page of hits and passes each to parseItem, which requests that film's
 * own JSON by id, fills title, year, poster, genres and main cast as person entries, and composes
 * the site page URL. fetchDetails then requests each person's JSON and scrapes that page URL for
 * description, crew, cast with roles, music, studio and an mp4 trailer. The date formats and
 * header map are static, so all instances share them.
 */
package app.movies.provider;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.ResultItem;
import app.net.HtmlUtils;
import app.net.HttpRequester;
import app.runtime.AppUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilmwebSource extends JsonProvider {

	/**
	 * isoDateFormat reads the eight-digit year-month-day values in the person JSON, and
	 * displayDateFormat renders them as day.month.year.
	 */
	public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
	public static final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
	/**
	 * Passed with every API request in this class; the static block sets its one locale entry
	 * once, when the class loads.
	 */
	public static final HashMap<String, String> requestHeaders = new HashMap<>();
	static {
		requestHeaders.put("x-locale", "pl_PL");
	}

	@Override
	public final ItemList search(HashMap<String, String> params) {

		ItemList list = null;
		String requestUrl = buildSearchUrl(params);
		String jsonString = HttpRequester.INSTANCE.fetchString(requestUrl, requestHeaders);
		if (jsonString != null && !jsonString.isEmpty()) {
			try {
				JSONObject jsonRoot = new JSONObject(jsonString);
				// The API's reported total sizes the list, while the entries are only the hits in
				// this response.
				int total = jsonRoot.optInt("total");
				list = new ItemList(total);
				JSONArray array = jsonRoot.optJSONArray("searchHits");
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						MovieDetails item = parseItem(new MovieDetails(), array.optJSONObject(i));
						list.add(item);
					}
				}
			}
			catch (Exception e) {
				// A failure before the list is built leaves it null, so null is returned; a
				// failure later keeps the hits added so far, and they are still sliced.
				AppUtil.printStackTrace(e, System.out);
			}
			String position = params.get("position");
			// The same position value chose the page in buildSearchUrl; here it gives the offset
			// where slice(offset, 5) starts within that page's hits.
			int offset = parseOffset(position);
			if (list != null) {
				list = list.slice(offset, 5);
			}
		}
		return list;
	}

	@Override
	public final String buildSearchUrl(Map<String, String> params) {
		// Starts from the base class URL and appends the page, so page 2 adds "&page=2".
		StringBuilder sb = new StringBuilder(super.buildSearchUrl(params));
		String position = params.get("position");
		int page = parsePage(position);
		sb.append("&page=").append(page);
		return sb.toString();
	}

	@Override
	public final MovieDetails parseItem(MovieDetails item, JSONObject itemJson) throws JSONException {

		if (itemJson == null) return item;
		String id = itemJson.optString("id");
		item.putValue("id", id);
		item.putJsonValue(itemJson, "title", "matchedTitle");
		// The id replaces the IIIIII placeholder in detailUrl, so every hit in a search costs one
		// extra request here.
		String requestUrl = detailUrl.replace("IIIIII", id);
		String jsonString = HttpRequester.INSTANCE.fetchString(requestUrl, requestHeaders);

		JSONObject filmRoot = new JSONObject(jsonString);
		item.putJsonValue(filmRoot, "year", "year");
		item.putJsonValue(filmRoot, "overview", "plot.synopsis");

		// The poster path falls back to the cover photo's mobile path, and the "$" in the path
		// becomes 1 for the thumbnail and 6 for the image, so both come from one path.
		String cover = getPathValue("poster.path", filmRoot);
		if (cover == null) cover = getPathValue("coverPhoto.mobilePath", filmRoot);
		if (cover != null) {
			cover = "https://fwcdn.pl/fpo" + cover;
			item.putValue("thumbnail", cover.replace("$", "1"));
			item.putValue("image", cover.replace("$", "6"));
		}
		// The film JSON's title is written after the hit's matchedTitle and takes precedence where
		// present; the page URL below uses it.
		item.putJsonValue(filmRoot, "title", "title.title");
		item.putJsonValue(filmRoot, "original_title", "originalTitle.title");
		item.putJsonValue(filmRoot, "language", "originalTitle.lang");
		item.putJsonValue(filmRoot, "countries", "originalTitle.country");
		item.putJsonValue(filmRoot, "runtime", "duration");
		JSONArray arrayG = filmRoot.optJSONArray("genres");
		if (arrayG != null) {
			StringBuilder sb = new StringBuilder();
			// Genre names are joined with ", " and empty ones are skipped, so Drama and Comedy
			// give "Drama, Comedy".
			for (int j = 0; j < arrayG.length(); j++) {
				JSONObject json = arrayG.optJSONObject(j);
				String name = getPathValue("name.text", json);
				if (name != null && !name.isEmpty()) {
					if (sb.length() > 0) sb.append(", ");
					sb.append(name);
				}
			}
			item.putValue("genres", sb.toString());
		}
		JSONArray arrayC = filmRoot.optJSONArray("mainCast");
		if (arrayC != null) {
			StringBuilder sb = new StringBuilder();
			// Each named cast member also becomes a person entry holding its id, which
			// fetchDetails needs to request that person's JSON.
			for (int j = 0; j < arrayC.length(); j++) {
				JSONObject json = arrayC.optJSONObject(j);
				String name = json.optString("name");
				if (!name.isEmpty()) {
					if (sb.length() > 0) sb.append(", ");
					sb.append(name);
					ResultItem person = new ResultItem();
					String persId = json.optString("id");
					person.id = persId;
					person.name = name;
					item.items.add(person);
				}
			}
			item.putValue("cast", sb.toString());
		}
		// Built from the stored title and year, e.g. title Foo, year 2001 and id 42 give
		// siteUrl/film/Foo-2001-42.
		String webHref = siteUrl + "/film/" +
				item.getValue("title") + "-" + item.getValue("year") + "-" + id;
		item.putValue("original_url", webHref);
		return item;
	}

	@Override
	public final MovieDetails fetchDetails(MovieDetails item) {
		// Loops over the entries parseItem added; actors scraped further down are appended after
		// this loop and get no person request.
		for (ResultItem person : item.items) {
			// compose request URL
			String id = person.id;
			String requestUrl = personUrlTemplate.replace("IIIIII", id);
			String jsonString = HttpRequester.INSTANCE.fetchString(requestUrl, requestHeaders);
			// Only a body starting with "{" is parsed; any other response leaves the entry as
			// parseItem built it.
			if (jsonString != null && jsonString.startsWith("{")) {
				try {
					JSONObject json = new JSONObject(jsonString);
					String name = json.optString("name");

					person.name = name;
					String age = json.optString("mainProfession");
					// The info text is the main profession line, then the birth date, " - " and
					// the death date, then a newline, for example "Actor\ndd.MM.yyyy -
					// dd.MM.yyyy\n"; a missing part is left out.
					StringBuilder sb = new StringBuilder();
					if (!age.isEmpty()) sb.append(age).append("\n");
					JSONObject info = json.optJSONObject("info");
					if (info != null) {
						String birthDateInt = info.optString("birthDateInt");
						if (!birthDateInt.isEmpty()) {
							Date date = isoDateFormat.parse(birthDateInt);
							if (date != null) sb.append(displayDateFormat.format(date));
						}
						String deathDateInt = info.optString("deathDateInt");
						if (!deathDateInt.isEmpty()) {
							Date date = isoDateFormat.parse(deathDateInt);
							if (date != null) {
								if (sb.length() > 0) sb.append(" - ");
								sb.append(displayDateFormat.format(date));
							}
						}
						sb.append("\n");
					}
					person.info = sb.toString();
					String pic = getPathValue("poster.path", json);
					if (pic != null && !pic.isEmpty()) {
						pic = "https://fwcdn.pl/ppo" + pic;
						// The person picture uses the same "$" replacement, here with 2.
						person.imageUrl = pic.replace("$", "2");
					}
					// The person URL combines the fetched name and the id.
					person.url = siteUrl + "/person/" + name + "-" + id;
				}
				catch (JSONException | ParseException e) {
					// A malformed person record or date ends only that person's entry.
					AppUtil.printStackTrace(e, System.out);
				}
			}
		}
		// The page URL is the one parseItem composed; without it, no page scraping happens.
		String webHref = item.getValue("original_url");
		if (webHref != null) {
			String html = HttpRequester.INSTANCE.fetchText(webHref, null);
			if (html != null) {
				String description = HtmlUtils.substringBetween(html, "itemprop=\"description\">", "</");
				// A description containing the given Polish phrase is ignored, and the "czytaj
				// dalej" link text is removed from any other.
				if (description != null && !description.contains("Ten film nie ma jeszcze")) {
					description = description.replace("czytaj dalej", "");
					item.putValue("overview", description);
				}

				String rated = HtmlUtils.substringBetween(html, "data-duration=\"", "\"");
				// The runtime from the page's data-duration attribute replaces the API duration
				// set in parseItem.
				item.putValue("runtime", rated);

				String country = HtmlUtils.substringBetween(html, "?countries=", "</");
				country = HtmlUtils.stripTags(country);
				item.putValue("countries", country);
				String directors = HtmlUtils.substringBetween(html,
						"data-type=\"directing-info\"", "</div>");
				directors = HtmlUtils.stripTags(directors);
				if (directors != null) {
					// After tags are stripped, double spaces are dropped first, and then each " /"
					// becomes ", " to form a comma list.
					directors = directors.replace("  ", "");
					directors = directors.replace(" /", ", ");
					item.putValue("directed", directors);
				}
				String writers = HtmlUtils.substringBetween(html,
						"data-type=\"screenwriting-info\"", "</div>");
				writers = HtmlUtils.stripTags(writers);
				if (writers != null) {
					writers = writers.replace("  ", "");
					writers = writers.replace(" /", ", ");
					item.putValue("written", writers);
				}
				// actors

				String actorsBlock = HtmlUtils.substringBetween(html,
						"crs__container", "container--bottom");
				if (actorsBlock != null) {

					// Each chunk after splitting on crs__item is one carousel card, and chunks
					// without a data-person attribute are skipped.
					String adata[] = actorsBlock.split("crs__item");
					int i = 0;
					StringBuilder sb = new StringBuilder();
					while (i < adata.length) {
						String actorName = HtmlUtils.substringBetween(adata[i], "data-person=\"", "\"");
						if (actorName != null) {
							actorName = HtmlUtils.unescapeHtml(actorName);
							if (sb.length() > 0) sb.append(", ");
							sb.append(actorName);
							String actorRole = HtmlUtils.substringBetween(adata[i], "alt=\"", "\"");
							if (actorRole != null && !actorRole.isEmpty()) {
								// The role is the alt text after its first slash, trimmed, so
								// "Name / Role" gives "Role"; with no slash, or a slash at index
								// 0, the whole text is kept.
								int slash = actorRole.indexOf("/");
								if (slash > 0) actorRole = actorRole.substring(slash + 1).trim();
								actorRole = HtmlUtils.unescapeHtml(actorRole);
								sb.append(" (").append(actorRole).append(")");
							}
							String
									actorUrl =
									HtmlUtils.substringBetween(adata[i], "href=\"", "\"");
							String
									actorPic =
									HtmlUtils.substringBetween(adata[i], "data-image=\"", "\"");

							ResultItem actor = new ResultItem();
							actor.name = actorName;
							actor.subtitle = actorRole;
							actor.imageUrl = actorPic;
							if (actorUrl != null) {
								StringBuilder sb2 = new StringBuilder();
								// The scraped href is prefixed with siteUrl to form the actor URL.
								actorUrl = sb2.append(siteUrl).append(actorUrl).toString();
								actor.url = actorUrl;
							}
							item.items.add(actor);
						}
						i++;
					}
					// This cast string, in the form "Name (Role), Name", replaces the one
					// parseItem built from the API.
					item.putValue("cast", sb.toString());
				}
				// music & studio
				parseListField(item, html, "muzyka", "music");
				parseListField(item, html, "studio", "studio");

				// trailer mp4
				String mp4 = HtmlUtils.substringBetween(html, "<source src=\"", "\"");
				// A source is kept as the trailer URL only when it contains "mp4".
				if (mp4 != null && mp4.contains("mp4")) item.putValue("trailer_url", mp4);
			}
		}
		return item;
	}

	/**
	 * Finds the dd that follows a dt reading label plus ":", takes its first ul, and joins the
	 * stripped text of the li items with ", ", so label "muzyka" with items A and B stores "A, B"
	 * under key; a missing dt or ul leaves the key untouched.
	 */
	public static void parseListField(MovieDetails item, String html, String label, String key) {

		String block = HtmlUtils.substringBetween(html, "<dt>" + label + ":</dt>", "</dd>");
		if (block == null) return;
		block = HtmlUtils.substringBetween(block, "<ul", "</ul>");
		if (block == null) return;
		String data[] = block.split("<li>");
		StringBuilder sb = new StringBuilder();
		for (String s : data) {
			// The chunk before the first li has no "</li>" and is skipped.
			if (s.contains("</li>")) {
				if (sb.length() > 0) sb.append(", ");
				s = HtmlUtils.stripTags(s);
				sb.append(s);
			}
		}
		item.putValue(key, sb.toString());
	}

}
