/*
 * Scrapes a drama-listing site in two steps. search builds a query URL from the caller's
 * arguments, fetches one result page and turns each result box into a MovieDetails carrying title,
 * links, thumbnail, country, year and rating. fetchDetails later re-reads the detail_url written
 * there to fill in rating, votes, synopsis, credits and a list of people as ResultItems. Relative
 * links are made absolute against the inherited siteUrl. Fields are cut out of the raw HTML
 * between fixed text markers, and most steps check for a marker being absent before using its
 * text.
 */
package app.scraper.sites;

import app.net.HtmlUtils;
import app.net.HttpRequester;

import app.runtime.AppUtil;

import app.model.ItemList;
import app.model.MediaItem;
import app.model.MovieDetails;
import app.model.ResultItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MyDramaListProvider extends BaseSiteProvider {

    /**
     * Maps a language code from the search arguments to the value sent in the site's co filter; zh
     * maps to three comma-separated values, and codes not in the map add no filter.
     */
    public static final HashMap languageIds;

    static {
        HashMap languageIdMap = new HashMap();
        languageIds = languageIdMap;
        languageIdMap.put("ko", "3");
        languageIds.put("zh", "2,5,4");
        languageIds.put("ja", "1");
        languageIds.put("fil", "140");
        languageIds.put("th", "6");
    }

    @Override
    public final MovieDetails fetchDetails(MovieDetails details) {
        // Without a detail_url nothing is fetched and details comes back unchanged; the same
        // happens when the page fetch yields null.
        String detailUrl = details.getValue("detail_url");
        if (detailUrl != null) {
            String html = HttpRequester.INSTANCE.fetchText(detailUrl, null);
            if (html != null) {
                String rating = HtmlUtils.stripTags(HtmlUtils.substringBetween(html, "ratingValue\">", "<"));
                if (rating != null) {
                    // Ratings are stored with a label and a space on each side, e.g. a rating of
                    // 8.5 is stored as " MyDramaList 8.5 "; search stores its rating the same way.
                    details.putValue("rtg_rating", " MyDramaList " + rating + " ");
                }
                // The vote count is the text after "</b>/10 from " up to the next space, so only
                // its first word is kept.
                String votes = HtmlUtils.stripTags(HtmlUtils.substringBetween(html, "</b>/10 from ", " "));
                if (votes != null) {
                    details.putValue("rtg_votes", " Votes " + votes + " ");
                }
                String synopsis = HtmlUtils.stripTags(HtmlUtils.substringBetween(html, "<div class=\"show-synopsis\">", "</span></span>"));
                if (synopsis != null) {
                    details.putValue("overview", synopsis.trim());
                }
                // These six fields have no null check, so whatever the extraction returns, null
                // included, is passed to putValue.
                details.putValue("countries", HtmlUtils.stripTags(HtmlUtils.substringBetween(html, ">Country:</b>", "<")));
                details.putValue("runtime", HtmlUtils.stripTags(HtmlUtils.substringBetween(html, ">Duration:</b>", "<")));
                details.putValue("original_title", HtmlUtils.stripTags(HtmlUtils.substringBetween(html, ">Native Title:</b>", "</li>")));
                details.putValue("directed", HtmlUtils.stripTags(HtmlUtils.substringBetween(html, ">Director:</b>", "</li>")));
                details.putValue("genres", HtmlUtils.stripTags(HtmlUtils.substringBetween(html, ">Genres:</b>", "</li>")));
                details.putValue("rated", HtmlUtils.stripTags(HtmlUtils.substringBetween(html, ">Content Rating:</b>", "</li>")));

                // The credits block runs from the Cast & Credits heading to the first </ul>; each
                // </li>-separated piece becomes one person only if it has a title attribute after
                // itempropx="url".
                String cast = HtmlUtils.substringBetween(html, "<h3>Cast & Credits</h3>", "</ul>");
                if (cast != null) {
                    String[] parts = cast.split("</li>");
                    for (String s : parts) {
                        String name = HtmlUtils.substringBetween(s, "itempropx=\"url\" title=\"", "\"");
                        if (name != null) {
                            ResultItem person = new ResultItem();
                            person.name = name;
                            String url = HtmlUtils.substringBetween(s, "<a href=\"", "\"");
                            // Relative links are joined onto siteUrl, values starting with http
                            // are kept as they are, and an empty or missing href leaves the person
                            // without a url.
                            if (url != null && !url.isEmpty()) {
                                String url2 = url;
                                if (!url2.startsWith("http")) {
                                    url2 = AppUtil.joinUrl(new StringBuilder(), siteUrl, url2);
                                }
                                person.url = url2;
                            }
                            person.subtitle = HtmlUtils.stripTags(HtmlUtils.substringBetween(s, "<small", "</small>"));
                            String roleAttr = HtmlUtils.substringBetween(s, " xitempropx=\"", "\"");
                            // Only an entry whose xitempropx attribute is exactly actor gets role
                            // cast; other people are still added, with no role.
                            if (roleAttr != null && "actor".equals(roleAttr)) {
                                person.role = "cast";
                            }
                            String photo = HtmlUtils.substringBetween(s, " data-src=\"", "\"");
                            if (photo != null && !photo.isEmpty()) {
                                String photo2 = photo;
                                if (!photo2.startsWith("http")) {
                                    photo2 = AppUtil.joinUrl(new StringBuilder(), siteUrl, photo2);
                                }
                                person.imageUrl = photo2;
                            }
                            details.items.add(person);
                        }
                    }
                    // Runs after the loop so joinNames("cast") sees the people appended above; it
                    // is skipped when the credits block is absent.
                    details.putValue("cast", details.joinNames("cast"));
                }
            }
        }
        return details;
    }

    @Override
    public final ItemList search(HashMap args) {
        // startAt indexes into the results parsed from the fetched page and picks which five are
        // returned.
        int startAt = parseOffset((String) args.get("position"));
        String query = HtmlUtils.urlEncode((String) args.get("query"), "UTF-8");
        // The query falls back to the title argument when query is missing or encodes to empty,
        // and to an empty string when both are missing.
        if (query == null || query.isEmpty()) {
            query = HtmlUtils.urlEncode((String) args.get("title"), "UTF-8");
        }
        query = (query == null ? "" : query);
        String url = searchUrl.replace("QQQ", query);
        String langCode = (String) args.get("language");
        // The country filter is added only for known codes, e.g. ja appends &co=1 and an unknown
        // code adds nothing.
        if (langCode != null && !langCode.isEmpty() && languageIds.containsKey(langCode)) {
            url = url + "&co=" + ((String) languageIds.get(langCode));
        }
        int page = parsePage((String) args.get("position"));
        String url2 = url + "&page=" + page;
        String html = HttpRequester.INSTANCE.fetchText(url2, null);
        if (html == null) {
            return null;
        }
        // Returns null when the page can't be fetched or the count paragraph or its number is
        // missing; a count that is still not a number after trimming and removing commas makes
        // Integer.parseInt throw NumberFormatException.
        String countSection = HtmlUtils.substringBetween(html, "<p class=\"m-b-sm", "</p>");
        if (countSection == null) {
            return null;
        }
        // The count is the text between the first ">" and the next space in that paragraph, with
        // any thousands separator dropped ("1,234" gives 1234).
        String countStr = HtmlUtils.substringBetween(countSection, ">", " ");
        if (countStr == null) {
            return null;
        }
        int totalResults = Integer.parseInt(countStr.trim().replace(",", ""));
        // Results sit between the page heading and the pagination list; each box-body section
        // counts as a result only if it has both an alt text and an href.
        String listContent = HtmlUtils.substringBetween(html, "</h1>", "<ul class=\"pagination\">");
        if (listContent != null) {
            String[] sections = listContent.split("<div class=\"box-body\">");
            List all = new ArrayList();
            for (String s : sections) {
                String title = HtmlUtils.substringBetween(s, " alt=\"", "\"");
                if (title != null) {
                    String url3 = HtmlUtils.substringBetween(s, "href=\"", "\"");
                    if (url3 != null) {
                        String url4 = url3;
                        if (!url3.startsWith("http")) {
                            url4 = AppUtil.joinUrl(new StringBuilder(), siteUrl, url4);
                        }
                        MovieDetails details = new MovieDetails();
                        // The title comes from the image alt text decoded from HTML; detail_url
                        // and original_url both get the absolute link, and fetchDetails later
                        // reads detail_url.
                        details.putValue("title", HtmlUtils.fromHtmlToText(title).toString());
                        details.putValue("detail_url", url4);
                        details.putValue("original_url", url4);

                        String photo = HtmlUtils.substringBetween(s, " data-src=\"", "\"");
                        if (photo != null && !photo.isEmpty()) {
                            String photo2 = photo;
                            if (!photo2.startsWith("http")) {
                                photo2 = AppUtil.joinUrl(new StringBuilder(), siteUrl, photo2);
                            }
                            details.putValue("thumbnail", photo2);
                        }

                        // The muted line is split at commas, e.g. "Korean Drama - 2020, 16
                        // episodes" gives subtitle "16 episodes", countries "Korean Drama" and
                        // year "2020"; without " - " the whole first part becomes countries and no
                        // year is set.
                        String subLine = HtmlUtils.substringBetween(s, "text-muted\">", "<");
                        if (subLine != null) {
                            String[] subParts = subLine.split(",");
                            if (subParts.length > 1) {
                                details.putValue("subtitle", subParts[1].trim());
                            }
                            String[] countryYear = subParts[0].split(" - ");
                            details.putValue("countries", countryYear[0]);
                            if (countryYear.length > 1) {
                                details.putValue("year", countryYear[1]);
                            }
                        }

                        String rating = HtmlUtils.stripTags(HtmlUtils.substringBetween(s, " score\">", "<"));
                        if (rating != null) {
                            details.putValue("rtg_rating", " MyDramaList " + rating + " ");
                        }
                        // The overview is the text between the first </p> in the section and the
                        // next one.
                        details.putValue("overview", HtmlUtils.stripTags(HtmlUtils.substringBetween(s, "</p>", "</p>")));
                        all.add(details);
                    }
                }
            }
            // The ItemList total is the site's reported count, but it holds at most five entries:
            // e.g. startAt 3 with 8 parsed results gives entries 3 to 7, and a startAt past the
            // end gives no entries.
            ItemList result = new ItemList(totalResults);
            for (int i = startAt; i < startAt + 5 && i < all.size(); i++) {
                result.entries.add((MediaItem) all.get(i));
            }
            return result;
        }
        return null;
    }
}
