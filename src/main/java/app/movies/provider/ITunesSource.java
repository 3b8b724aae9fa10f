/*
 * Maps store search results onto movie records and turns a stored price into a purchase offer;
 * fetchDetails adds nothing. buildSearchUrl fills the country and language placeholders of the
 * base URL from the HtmlUtils settings.
 */
package app.movies.provider;

import app.model.MovieDetails;
import app.model.Offer;
import app.net.HtmlUtils;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class ITunesSource extends JsonProvider {

	@Override
	public final MovieDetails parseItem(MovieDetails item, JSONObject itemJson) {

		if (itemJson == null) return item;
		item.putJsonValue(itemJson, "id", "trackId");
		item.putJsonValue(itemJson, "directed", "artistName");
		item.putJsonValue(itemJson, "title", "trackName");
		String href = itemJson.optString("trackViewUrl");
		if (href != null && !href.isEmpty()) {
			// The query string of the store link is dropped and replaced by fixed parameters; an
			// empty link is stored as null under both URL keys.
			int i = href.indexOf("?");
			if (i > 0) href = href.substring(0, i);
			href = href + "?mt=6&at=AFFILIATE_TOKEN";
		}
		else href = null;
		item.putValue("original_url", href);
		item.putValue("detail_url", href);
		item.putJsonValue(itemJson, "trailer_url", "previewUrl");
		item.putJsonValue(itemJson, "image", "artworkUrl60");
		item.putJsonValue(itemJson, "image", "artworkUrl100");

		String s = itemJson.optString("releaseDate");
		// The year is the first four characters of releaseDate, so a date starting "2001-" gives
		// "2001".
		if (s != null && s.length() >= 4) item.putValue("year", s.substring(0, 4));
		int millis = itemJson.optInt("trackTimeMillis");
		// Integer division truncates, so 5400000 ms gives "90 min." and 119999 ms gives "1 min.";
		// zero or a missing value stores no runtime.
		if (millis > 0) item.putValue("runtime", (millis / 60000) + " min.");
		item.putJsonValue(itemJson, "genres", "primaryGenreName");
		item.putJsonValue(itemJson, "rated", "contentAdvisoryRating");
		item.putJsonValue(itemJson, "overview", "longDescription");
		item.putJsonValue(itemJson, "price", "trackHdPrice");
		item.putJsonValue(itemJson, "currency", "currency");
		return item;
	}

	@Override
	public final String buildSearchUrl(Map<String, String> params) {
		String country = HtmlUtils.country;
		// With no country set, CCC becomes US. LLL is ja_jp only when the language is "ja" and
		// en_us otherwise, including when it is null.
		if (country == null) country = "US";
		else country = country.toUpperCase(Locale.US);
		String lang = HtmlUtils.language;
		lang = "ja".equals(lang) ? "ja_jp" : "en_us";

		String url = super.buildSearchUrl(params);
		return url.replace("CCC", country).replace("LLL", lang);
	}

	@Override
	public final MovieDetails fetchDetails(MovieDetails item) {
		return item;
	}

	@Override
	public final MovieDetails addOffer(MovieDetails item) {
		String price = item.getValue("price");
		// An offer is added only when a price is stored, with the currency appended after a space,
		// as in "3.99 USD"; the base addOffer runs either way.
		if (price != null) {
			String currency = item.getValue("currency");
			if (currency != null) price = price + " " + currency;
			Offer o = new Offer(item.getValue("title"), item.getImageUrl(), item.getValue("original_url"), price, name, flagResId);
			item.extras.add(o);
		}
		super.addOffer(item);
		return item;
	}

}
