/*
 * Maps a JSON search hit onto a movie record, then fills it further by scraping the page at the
 * record's detail URL. parseItem copies the hit's fields into item keys. fetchDetails later reads
 * "detail_url" and "imdbid" back from the record, so it expects a record whose keys were already
 * filled.
 */
package app.movies.provider;

import app.model.MovieDetails;
import app.model.ResultItem;
import app.source.FilmSource;
import app.net.HtmlUtils;
import app.net.HttpRequester;

import org.json.JSONObject;

public final class ArticleSource extends JsonProvider {

	@Override
	public final MovieDetails parseItem(MovieDetails item, JSONObject itemJson) {

		// A null hit leaves the record unchanged instead of failing.
		if (itemJson == null) return item;
		// imdbid, title, year, aka, imdb_url, imdb_iv, #IMG_POSTER, #actors
		item.putJsonValue(itemJson, "imdbid", "#IMDB_ID");
		item.putJsonValue(itemJson, "title", "#TITLE");
		item.putJsonValue(itemJson, "year", "#YEAR");
		item.putJsonValue(itemJson, "overview", "#AKA");
		item.putJsonValue(itemJson, "original_url", "#IMDB_URL");
		item.putJsonValue(itemJson, "detail_url", "#IMDB_IV");
		// The thumbnail and the image both read the same poster field of the hit.
		item.putJsonValue(itemJson, "thumbnail", "#IMG_POSTER");
		item.putJsonValue(itemJson, "image", "#IMG_POSTER");
		item.putJsonValue(itemJson, "cast", "#ACTORS");
		return item;
	}

	@Override
	public final MovieDetails fetchDetails(MovieDetails item) {

		String webHref = item.getValue("detail_url");
		String html = HttpRequester.INSTANCE.fetchText(webHref, null);
		if (html != null) {

			// article body
			String article = HtmlUtils.substringBetween(html, "<article>", "</article>");
			// With no article element, nothing is scraped and no trailer URL is set; a page that
			// could not be fetched skips everything through the outer check.
			if (article == null) return item;

			// overview
			String spoiler = HtmlUtils.substringBetween(article, "<tg-spoiler>", "</tg-spoiler>");
			spoiler = HtmlUtils.stripTags(spoiler);
			item.putValue("overview", spoiler);
			// runtime
			String runtime = HtmlUtils.substringBetween(article, "<b>D\u1d1c\u0280\u1d00\u1d1b\u026a\u1d0f\u0274</b>: <b>", "<");
			runtime = HtmlUtils.stripTags(runtime);
			item.putValue("runtime", runtime);
			// genres
			String genres = HtmlUtils.substringBetween(article, "<meta name=\"description\" content=\"", "\"");
			genres = HtmlUtils.stripTags(genres);
			item.putValue("genres", genres);
			// <slideshow>
			String slideshow = HtmlUtils.substringBetween(article, "<slideshow>", "</slideshow>");
			if (slideshow != null) {
				// Splitting on the closing figure tag gives one chunk per figure, and chunks
				// without a caption, such as the text after the last figure, are skipped.
				String data[] = slideshow.split("</figure>");
				boolean first = true;
				for (String figure : data) {
					ResultItem person = new ResultItem();
					String title = HtmlUtils.substringBetween(figure, "<figcaption>", "</figcaption>");
					if (title != null) {
						// The caption is cut before its first " in ", so "A in B" becomes "A"; a
						// caption that starts with " in " keeps its whole text because only index
						// values above 0 are cut.
						int i = title.indexOf(" in ");
						if (i > 0) title = title.substring(0, i);
						person.name = title;
						String thumb = HtmlUtils.substringBetween(figure, " src=\"", "\"");
						// The first captioned figure supplies the main image and is not added as a
						// person; every later one becomes a cast entry carrying its own picture.
						if (first) {
							item.putValue("image", thumb);
							first = false;
						}
						else {
							person.imageUrl = thumb;
							item.items.add(person);
						}
					}
				}
			}
			// trailer
			String id = item.getValue("imdbid");
			// The trailer URL is derived from the stored id rather than scraped from the article.
			item.putValue("trailer_url", FilmSource.trailerUrl(id));
		}
		return item;
	}

}
