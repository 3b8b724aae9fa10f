/*
 * Scrapes two different film sites, chosen by the variant given to the constructor: 0 and every
 * other value each have their own branch in search and in fetchDetails, with their own markers.
 * search fetches one result page, builds a MovieDetails per result with title, links and images
 * and returns a slice of at most five. fetchDetails re-reads the detail_url stored there to fill
 * in credits, genres, runtime, images and people. Variant 0 reads fields through extractInto,
 * which flattens list markup into comma-separated text; the other branch uses addCredit for
 * labelled credit lines and also records linked people as ResultItems in details.items.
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

public final class SiteProvider extends BaseSiteProvider {

    /**
     * Fixed at construction: 0 selects the first branch of search and fetchDetails, any other
     * value the default branch.
     */
    public final int variant;

    public SiteProvider(int v) { this.variant = v; }

    /**
     * Cuts the text between start and end out of html, cleans it and stores it under key; putValue
     * is called even when the markers are not found, with a null value.
     */
    public static void extractInto(MovieDetails details, String html, String start, String end, String key) {
        String value = HtmlUtils.substringBetween(html, start, end);
        if (value != null) {
            // Flatten list markup into a comma-separated text
            if (value.contains("</li>") && value.contains("</a>")) {
                value = value.replace("</a> ", " (").replaceAll("</li>", ", ").trim();
                if (value.endsWith(",")) {
                    value = value.substring(0, value.length() - 1);
                }
                if (value.endsWith("()")) {
                    value = value.substring(0, value.length() - 2);
                }
            }
            // Cleanup for every found value: tags are stripped, empty " ()" pairs removed,
            // whitespace runs collapsed to one space and spaces before commas removed, e.g. "Drama
            // ,  Comedy" becomes "Drama, Comedy".
            value = HtmlUtils.stripTags(value).replaceAll(" \\(\\)", "").replaceAll("\\s+", " ").trim().replaceAll(" ,", ",");
        }
        details.putValue(key, value);
    }

    @Override
    public final MovieDetails fetchDetails(MovieDetails details) {
        switch (variant) {
        case 0: {
            // Variant 0: without a detail_url, or when the fetch returns null, details is returned
            // unchanged.
            String detailUrl = details.getValue("detail_url");
            if (detailUrl != null) {
                String html = HttpRequester.INSTANCE.fetchText(detailUrl, null);
                if (html != null) {
                    // Calls run in order and each one writes its key even when its markers are
                    // missing, so for keys tried twice (English heading, then Japanese) the second
                    // call's result is the last value passed to putValue.
                    extractInto(details, html, "class=\"title-main\">", "<", "title");
                    extractInto(details, html, "class=\"title-sub\">", "</p>", "original_title");
                    extractInto(details, html, "class=\"release-year\">", "</p>", "year");
                    extractInto(details, html, "class=\"release-year\">", "</p>", "year");
                    // The image and the first overview come from Open Graph meta tags; the
                    // description paragraph on the following call is applied after the
                    // og:description value.
                    extractInto(details, html, "property=\"og:image\" content=\"", "\"", "image");
                    extractInto(details, html, "property=\"og:description\" content=\"", "\"", "overview");
                    extractInto(details, html, "<p class=\"description\">", "</p>", "overview");
                    extractInto(details, html, "<h2 class=\"director\">[ Directed by ]</h2>", "</ul>", "directed");
                    extractInto(details, html, "<h2 class=\"director\">【監督】</h2>", "</ul>", "directed");
                    extractInto(details, html, "<h2>[ Cast ]</h2>", "</ul>", "cast");
                    extractInto(details, html, "<h2>【キャスト】</h2>", "</ul>", "cast");
                    extractInto(details, html, "<p class=\"production\">", "</p>", "studio");
                    extractInto(details, html, "<dt class=\"en\">Genre</dt>", "</dl>", "genres");
                    extractInto(details, html, "<dt>ジャンル</dt>", "</dl>", "genres");
                    extractInto(details, html, "<dt class=\"en\">Running Time</dt>", "</dl>", "runtime");
                    extractInto(details, html, "<dt>上映時間</dt>", "</dl>", "runtime");
                }
            }
            return details;
        }
        default: {
            String detailUrl = details.getValue("detail_url");
            if (detailUrl != null) {
                String html = HttpRequester.INSTANCE.fetchText(detailUrl, null);
                if (html != null) {
                    // Other variant: everything is read from the block between the top-content div
                    // and the comment-section marker; if that block is missing, details is
                    // returned unchanged.
                    String topContent = HtmlUtils.substringBetween(html, "<div class=\"top-content\">", "id=\"yorum_section\">");
                    if (topContent != null) {
                        String top = HtmlUtils.substringBetween(topContent, "top-description", "</div>");
                        if (top != null) {
                            String genres = HtmlUtils.substringBetween(top, "<h6>", "</h6>");
                            if (genres != null) {
                                details.putValue("genres", genres.trim());
                            }
                            // The overview is stored as cut from the page, without tag stripping,
                            // and null is passed when the paragraph is absent.
                            details.putValue("overview", HtmlUtils.substringBetween(top, " <p style=\"text-align:justify\">", "</p>"));
                        }

                        String info = HtmlUtils.substringBetween(topContent, "movie_detay", "</div>");
                        if (info != null) {
                            // Each key is tried with an English label and then a Turkish one;
                            // addCredit writes only when the label is found with a usable value,
                            // so the Turkish value replaces the English one when both appear.
                            addCredit(details, info, "directed", "Director");
                            addCredit(details, info, "producer", "Producer");
                            addCredit(details, info, "written", "Screenwriter");
                            addCredit(details, info, "genres", "Genre");
                            addCredit(details, info, "runtime", "Duration");
                            addCredit(details, info, "countries", "Country");

                            addCredit(details, info, "producer", "Yapımcı");
                            addCredit(details, info, "directed", "Yönetmen");
                            addCredit(details, info, "written", "Senarist");
                            addCredit(details, info, "genres", "Tür");
                            addCredit(details, info, "runtime", "Süre");
                            addCredit(details, info, "countries", "Ülke");
                        }

                        // The cast block is split per thumbnail; each piece with a bold name adds
                        // "Name (Role)" to the comma-joined cast text, e.g. "Ann (Lead), Bo", and
                        // becomes a ResultItem only if it also has an image src.
                        String cast = HtmlUtils.substringBetween(topContent, "<div class=\"oyuncular\"", "<div class=\"box box-inner\"");
                        if (cast != null) {
                            List list = details.items;
                            StringBuilder sb = new StringBuilder();
                            String[] parts = cast.split("<div class=\"thumbnail\">");
                            for (String s : parts) {
                                String name = HtmlUtils.substringBetween(s, "<b>", "</b>");
                                if (name != null && !name.isEmpty()) {
                                    name = HtmlUtils.stripTags(name);
                                    if (sb.length() > 0) {
                                        sb.append(", ");
                                    }
                                    sb.append(name);
                                    // The role is the first paragraph in the piece; it is trimmed
                                    // both for the text and for the person's subtitle, and an
                                    // empty role adds no brackets.
                                    String role = HtmlUtils.substringBetween(s, "<p>", "</p>");
                                    if (role != null && !role.isEmpty()) {
                                        sb.append(" (");
                                        sb.append(role.trim());
                                        sb.append(")");
                                    }
                                    String image = HtmlUtils.substringBetween(s, "src=\"", "\"");
                                    if (image != null) {
                                        ResultItem person = new ResultItem();
                                        person.name = HtmlUtils.cleanText(name);
                                        person.role = "cast";
                                        if (role != null) {
                                            person.subtitle = HtmlUtils.cleanText(role.trim());
                                        }
                                        // The image src is stored as found, without joining to
                                        // siteUrl, unlike the person link below.
                                        person.imageUrl = image;

                                        String url = HtmlUtils.substringBetween(s, "href=\"", "\"");
                                        if (url != null) {
                                            if (!url.startsWith("http")) {
                                                url = AppUtil.joinUrl(new StringBuilder(), siteUrl, url);
                                            }
                                            person.url = url;
                                        }
                                        list.add(person);
                                    }
                                }
                            }
                            details.items = list;
                            // cast is written whenever the block exists, as an empty string when
                            // no names were found.
                            details.putValue("cast", sb.toString());
                        }

                        // The poster is the first img src between the main-photo marker and the
                        // next top-content text, made absolute against siteUrl.
                        String photo = HtmlUtils.substringBetween(topContent, "main-photo", "top-content");
                        if (photo != null) {
                            String img = HtmlUtils.substringBetween(photo, "<img src=\"", "\"");
                            if (img != null) {
                                if (!img.startsWith("http")) {
                                    img = AppUtil.joinUrl(new StringBuilder(), siteUrl, img);
                                }
                                details.putValue("image", img);
                            }
                        }

                        // Company cells are split at "</td><td>" and each name is the text after
                        // ": " up to the next tag; a name already contained anywhere in the built
                        // text is skipped, e.g. "Acme" after "Acme Films" is not added again.
                        String produc = HtmlUtils.substringBetween(topContent, ">Firmalar<", "</table>");
                        if (produc != null) {
                            String[] parts = produc.split("</td><td>");
                            StringBuilder companies = new StringBuilder();
                            for (String s : parts) {
                                String c = HtmlUtils.substringBetween(s, ": ", "<");
                                if (c != null && companies.indexOf(c) < 0) {
                                    if (companies.length() > 0) {
                                        companies.append(", ");
                                    }
                                    companies.append(c.trim());
                                }
                            }
                            details.putValue("studio", companies.toString());
                        }
                    }
                }
            }
            return details;
        }
        }
    }

    @Override
    public final ItemList search(HashMap args) {
        switch (variant) {
        case 0: {
            int startAt = parseOffset((String) args.get("position"));
            String query = HtmlUtils.urlEncode((String) args.get("query"), "UTF-8");
            if (query == null || query.isEmpty()) {
                query = HtmlUtils.urlEncode((String) args.get("title"), "UTF-8");
            }
            query = (query == null ? "" : query);
            // A language starting with ja fills LLL with nothing; any other value, null included,
            // fills it with "en/".
            String language = HtmlUtils.language;
            String lang = (language != null && language.startsWith("ja")) ? "" : "en/";
            String url = searchUrl.replace("QQQ", query).replace("LLL", lang);
            int page = parsePage((String) args.get("position"));
            url = url + "&PAGE=" + page;
            String html = HttpRequester.INSTANCE.fetchText(url, null);
            if (html == null) {
                return null;
            }
            // The total takes every digit in the first paragraph of the result column, e.g. "1,234
            // titles" gives 1234; with no digits or no paragraph it stays 0, and more digits than
            // an int holds make parseInt throw NumberFormatException.
            String results = HtmlUtils.substringBetween(html, "<div class=\"search-result-column\">", "/p>");
            int totalResults = 0;
            if (results != null) {
                String n = HtmlUtils.substringBetween(results, "<p>", "<");
                if (n != null) {
                    StringBuilder digits = new StringBuilder();
                    for (int j = 0; j < n.length(); j++) {
                        char c = n.charAt(j);
                        if (c >= '0' && c <= '9') {
                            digits.append(c);
                        }
                    }
                    if (digits.length() != 0) {
                        totalResults = Integer.parseInt(digits.toString());
                    }
                }
            }
            List all = new ArrayList();
            // Results are the first <ul> on the page, and without it the method returns null; each
            // "<li" piece becomes a result only if it has a title attribute.
            String listContent = HtmlUtils.substringBetween(html, "<ul>", "</ul>");
            if (listContent == null) {
                return null;
            }
            for (String item : listContent.split("<li")) {
                if (item != null) {
                    String title = HtmlUtils.substringBetween(item, " title=\"", "\"");
                    if (title != null) {
                        MovieDetails details = new MovieDetails();
                        details.putValue("title", HtmlUtils.stripTags(title));
                        // The year is the text inside the parentheses of the prod_year small tag,
                        // passed to putValue even when absent.
                        details.putValue("year", HtmlUtils.substringBetween(item, "<small class=\"prod_year\">(", ")"));

                        String thumbnail = HtmlUtils.substringBetween(item, "<img src=\"", "\"");
                        if (thumbnail != null && !thumbnail.startsWith("http")) {
                            thumbnail = "https:".concat(thumbnail);
                        }
                        details.putValue("thumbnail", thumbnail);
                        // The id is the text after /title/ up to the next quote in the item.
                        details.putValue("id", HtmlUtils.substringBetween(item, "/title/", "\""));

                        String detail = HtmlUtils.substringBetween(item, "href=\"", "\"");
                        if (detail != null && !detail.startsWith("http")) {
                            detail = AppUtil.joinUrl(new StringBuilder(), siteUrl, detail);
                        }
                        // fetchDetails reads detail_url later; original_url gets the same absolute
                        // link.
                        details.putValue("detail_url", detail);
                        details.putValue("original_url", detail);

                        // Director, cast and description are each tried with an English and then a
                        // Japanese marker inside the item; each call writes its key, so the
                        // Japanese call is applied last.
                        extractInto(details, item, "<dt class=\"en\">Director</dt>", "</dl>", "directed");
                        extractInto(details, item, "<dt>監督</dt>", "</dl>", "directed");
                        extractInto(details, item, "<dt class=\"en\">Cast</dt>", "</dl>", "cast");
                        extractInto(details, item, "<dt>キャスト</dt>", "</dl>", "cast");
                        extractInto(details, item, "<p class=\"title-description en\">", "</p>", "overview");
                        extractInto(details, item, "<p class=\"title-description\">", "</p>", "overview");
                        all.add(details);
                    }
                }
            }
            // Falls back to the number of parsed items when no count was read, so the total is 0
            // only when nothing was parsed.
            if (totalResults == 0) {
                totalResults = all.size();
            }
            // At most five entries from startAt are copied, e.g. startAt 5 with 7 parsed items
            // returns items 5 and 6.
            ItemList result = new ItemList(totalResults);
            for (int i = startAt; i < startAt + 5 && i < all.size(); i++) {
                result.entries.add((MediaItem) all.get(i));
            }
            return result;
        }
        default: {
            String pos = (String) args.get("position");
            // Other variant: position is a page number turned into an offset of five per page,
            // e.g. "2" gives startAt 10; a missing position means 0, and a non-numeric one makes
            // parseInt throw NumberFormatException.
            int startAt = (pos == null) ? 0 : (Integer.parseInt(pos) * 5);
            String query = (String) args.get("query");
            query = (query == null || query.isEmpty()) ? (String) args.get("title") : query;
            query = (query == null) ? "" : query;
            // Only a language exactly equal to tr selects tr; anything else, null included, gives
            // en.
            String lang = "tr".equals(HtmlUtils.language) ? "tr" : "en";
            // The query is URL-encoded into the path, with spaces as %20.
            String url = searchUrl.replace("LL", lang).replace("QQQ", HtmlUtils.urlEncode(query, "UTF-8").replace("+", "%20"));
            String html = HttpRequester.INSTANCE.fetchText(url, null);
            // An empty page is handled like a failed fetch and returns null, as is a page without
            // the list-group list below.
            if (html == null || html.isEmpty()) {
                return null;
            }
            String listContent = HtmlUtils.substringBetween(html, "<ul class=\"list-group\">", "</ul>");
            if (listContent != null) {
                List all = new ArrayList();
                for (String m : listContent.split("</li>")) {
                    if (m != null) {
                        String link = HtmlUtils.substringBetween(m, "href=\"", "\"");
                        if (link != null) {
                            if (!link.startsWith("http")) {
                                link = AppUtil.joinUrl(new StringBuilder(), siteUrl, link);
                            }
                            // The title text follows the inline 16px style marker, and entries
                            // with a link but no such title are skipped; the cleaned title also
                            // serves as overview.
                            String title = HtmlUtils.substringBetween(m, "16px;\">", "<");
                            if (title != null) {
                                title = HtmlUtils.cleanText(title);
                                MovieDetails details = new MovieDetails();
                                details.putValue("title", title);
                                details.putValue("overview", title);
                                details.putValue("detail_url", link);
                                details.putValue("original_url", link);

                                // The year is the text after the right-aligned style marker,
                                // trimmed.
                                String year = HtmlUtils.substringBetween(m, "right;\">", "<");
                                if (year != null) {
                                    details.putValue("year", year.trim());
                                }

                                String thumb = HtmlUtils.substringBetween(m, "<img src=\"", "\"");
                                // Thumbnails whose URL contains no_image are not stored; others go
                                // to both thumbnail and image.
                                if (thumb != null && !thumb.contains("no_image")) {
                                    if (!thumb.startsWith("http")) {
                                        thumb = AppUtil.joinUrl(new StringBuilder(), siteUrl, thumb);
                                    }
                                    details.putValue("thumbnail", thumb);
                                    details.putValue("image", thumb);
                                }

                                all.add(details);
                            }
                        }
                    }
                }
                // The total is the number of parsed rows rather than a count read from the site;
                // the five-entry slice from startAt works as in variant 0.
                ItemList result = new ItemList(all.size());
                for (int i = startAt; i < startAt + 5 && i < all.size(); i++) {
                    result.entries.add((MediaItem) all.get(i));
                }
                return result;
            }
            return null;
        }
        }
    }

    /**
     * Reads the credit line that starts with the bold label and ends at </p>, stores its text
     * under key and, for linked credits, appends a ResultItem with the value as name, the label as
     * subtitle and the absolute link as url.
     */
    public void addCredit(MovieDetails details, String html, String key, String label) {
        String section = HtmlUtils.substringBetween(html, "<b>" + label + "</b>", "</p>");
        if (section != null) {
            // Colons are removed before trimming and tag stripping, e.g. the section ": <a
            // href=\"/p/1\">Ann</a>" after "<b>Director</b>" becomes "Ann" before cleanText.
            String value = HtmlUtils.cleanText(HtmlUtils.stripTags(section.replace(":", "").trim()));
            // A value is dropped when it is a substring of this string, which covers the empty
            // string, Unknow, Bilinmiyor and separator-only text such as ", ,".
            if (!"Unknow#Bilinmiyor#, , ,".contains(value)) {
                details.putValue(key, value);
                // Labels contained in "Genre#Duration#Country" (the three English ones) never get
                // a link item; every other label reaches the link step, which adds an item only
                // when the section has an href.
                if (!"Genre#Duration#Country".contains(label)) {
                    String url = HtmlUtils.substringBetween(section, " href=\"", "\"");
                    if (url != null) {
                        if (!url.startsWith("http")) {
                            url = AppUtil.joinUrl(new StringBuilder(), siteUrl, url);
                        }
                        ResultItem item = new ResultItem();
                        item.name = value;
                        item.subtitle = label;
                        item.url = url;
                        details.items.add(item);
                    }
                }
            }
        }
    }
}
