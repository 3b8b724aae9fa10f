/*
 * Scrapes a film database site by matching strings in its HTML. search builds the search URL from
 * the query, or from the title when the query is empty, and cuts the page at each article element.
 * Each article becomes a MovieDetails with its id, links, title, year, subtitle and thumbnail, and
 * the method returns a window of these results. fetchDetails loads the film page from original_url
 * and adds the plot, genres, countries, rating and the people listed under each creator heading.
 */
package app.movies.provider;

import app.model.ItemList;
import app.model.MovieDetails;
import app.model.ResultItem;
import app.net.HtmlUtils;
import app.scraper.sites.BaseSiteProvider;

import java.util.HashMap;

/**
 * Czech-Slovak film database pages: the search page lists the films, a film page holds its
 * details and creators.
 */
public final class CsfdProvider extends BaseSiteProvider {
    // creator headings of a film page mapped to detail keys
    public static final String[][] creatorRoles = {
            {"Režie:", "directed"}, {"Scénář:", "written"}, {"Hudba:", "music"}, {"Hrají:", "cast"}};

    @Override
    public final ItemList search(HashMap<String, String> params) {
        String query = HtmlUtils.urlEncode(params.get("query"), "UTF-8");
        if (query == null || query.isEmpty())
            query = HtmlUtils.urlEncode(params.get("title"), "UTF-8");
        // When neither query nor title gives text, QQQ is replaced with an empty string rather
        // than with null.
        String html = fetchPage(searchUrl.replace("QQQ", query == null ? "" : query));
        if (html == null)
            return null;
        ItemList result = new ItemList(0);
        // Splitting on the opening tag leaves the page content before the first article in slot 0,
        // which the loop skips.
        String[] articles = html.split("<article");
        for (int i = 1; i < articles.length; i++) {
            // Only blocks holding a title link become results; that href serves as the id and is
            // also appended to siteUrl.
            String href = HtmlUtils.substringBetween(articles[i], "<a href=\"", "\" class=\"film-title-name\"");
            if (href == null)
                continue;
            MovieDetails item = new MovieDetails();
            item.putValue("id", href);
            item.putValue("original_url", siteUrl + href);
            item.putValue("title", HtmlUtils.cleanText(HtmlUtils.substringBetween(articles[i], "class=\"film-title-name\">", "</a>")));
            String year = HtmlUtils.substringBetween(articles[i], "<span class=\"info\">(", ")");
            item.putValue("year", year);
            item.putValue("subtitle", HtmlUtils.cleanText(HtmlUtils.stripTags(HtmlUtils.substringBetween(articles[i], "<p class=\"film-origins-genres\">", "</p>"))));
            String img = HtmlUtils.substringBetween(articles[i], "<img src=\"", "\"");
            if (img != null && img.startsWith("//"))
                img = "https:" + img;
            item.putValue("thumbnail", img);
            result.add(item);
        }
        // Records the total found before slice picks the window.
        result.size = result.entries.size();
        return result.slice(parseOffset(params.get("position")), 5);
    }

    @Override
    public final MovieDetails fetchDetails(MovieDetails md) {
        String url = md.getValue("original_url");
        // With no URL, or when the fetch fails, md comes back unchanged.
        String html = url == null ? null : fetchPage(url);
        if (html == null)
            return md;
        md.putValue("overview", HtmlUtils.cleanText(HtmlUtils.stripTags(HtmlUtils.substringBetween(html, "<div class=\"plot-full\">", "</div>"))));
        md.putValue("genres", HtmlUtils.cleanText(HtmlUtils.stripTags(HtmlUtils.substringBetween(html, "<div class=\"genres\">", "</div>"))));
        md.putValue("countries", HtmlUtils.cleanText(HtmlUtils.stripTags(HtmlUtils.substringBetween(html, "<div class=\"origin\">", "</div>"))));
        String rating = HtmlUtils.substringBetween(html, "<div class=\"film-rating-average", "</div>");
        // The cleaned rating text is stored with a Rating label and a space on each side.
        if (rating != null)
            md.putValue("rtg1", " Rating " + HtmlUtils.cleanText(HtmlUtils.stripTags(rating)) + " ");
        for (String[] role : creatorRoles) {
            // Each heading's block runs to the next closing div; headings missing from the page
            // are skipped.
            String block = HtmlUtils.substringBetween(html, "<h4>" + role[0] + "</h4>", "</div>");
            if (block == null)
                continue;
            // Each piece after the first begins with a person's href; the text up to its closing
            // quote is taken as the id.
            String[] links = block.split("<a href=\"");
            for (int i = 1; i < links.length; i++) {
                ResultItem person = new ResultItem();
                person.id = HtmlUtils.substringBetween(links[i], "", "\"");
                person.url = siteUrl + person.id;
                person.name = HtmlUtils.cleanText(HtmlUtils.substringBetween(links[i], ">", "</a>"));
                person.role = role[1];
                md.items.add(person);
            }
            // After each role's people are added, the role key holds their names as joined by
            // joinNames.
            md.putValue(role[1], md.joinNames(role[1]));
        }
        return md;
    }
}
