/*
 * Adds details to an item by downloading the page at its original_url and cutting values out of
 * the HTML between fixed markers. It takes a video id when the page embeds a product video, the
 * description tab text, each parameter-table row whose label is known, and the maker cell. When
 * the URL is missing or the download returns null, the details come back unchanged.
 */
package product.feed;

import app.model.MovieDetails;
import app.net.HtmlUtils;
import app.net.HttpRequester;

import java.util.HashMap;

public final class DetailEnricher extends ProductSearch {
   public static final HashMap<String, String> labelKeys;

   // Labels of the product page's parameter table mapped to detail keys
   static {
      HashMap map = new HashMap();
      labelKeys = map;
      map.put("Původní název", "original_title");
      labelKeys.put("Rok výroby", "year");
      labelKeys.put("Země výroby", "countries");
      labelKeys.put("Žánr", "genres");
      labelKeys.put("Režie", "directed");
      labelKeys.put("Hrají", "cast");
      labelKeys.put("Délka", "runtime");
   }

   @Override
   public final MovieDetails fetchDetails(MovieDetails details) {
      String originalUrl = details.getValue("original_url");
      if (originalUrl != null) {
         String html = HttpRequester.INSTANCE.fetchText(originalUrl, null);
         if (html != null) {
            if (HtmlUtils.substringBetween(html, "<iframe class=\"product_video\"", "</iframe>") != null) {
               // The id is searched between "embed/" and "?" across the whole page, not only
               // inside the video frame.
               details.putValue("youtubeId", HtmlUtils.substringBetween(html, "embed/", "?"));
            }

            String text = HtmlUtils.substringBetween(html, "<div class=\"tab_content product_desc_content\">", "</div>");
            if (text != null) {
               details.putValue("overview", text.trim());
            }

            String table = HtmlUtils.substringBetween(html, "<table class=\"params\">", "</table>");
            if (table != null) {
               String[] rows = table.split("</tr>");

                for (String row : rows) {
                    // A header cell such as "<th>Žánr:</th>" yields ">Žánr:<", and the second cut
                    // keeps the label between ">" and ":", here "Žánr", which is then looked up in
                    // labelKeys.
                    String part = HtmlUtils.substringBetween(row, "<th", "/th>");
                    if (part != null) {
                        part = HtmlUtils.substringBetween(part, ">", ":");
                    }

                    if (part != null) {
                        String key = labelKeys.get(part);
                        if (key != null) {
                            part = HtmlUtils.substringBetween(row, "<td>", "</td>");
                            if (part != null) {
                                // Line breaks in a cell become commas, whitespace runs collapse to
                                // one space and a trailing comma is dropped, so
                                // "Drama<br/>Komedie<br/>" becomes "Drama, Komedie, " and ends as
                                // "Drama, Komedie".
                                details.putValue(key, HtmlUtils.stripTags(part.trim().replace("<br/>", ", ")).replaceAll("([ \n\r\t]{1,20})", " ").trim().replace("  ", " ").replace(" ,", ",").replaceAll("\\,$", "").trim());
                            }
                        }
                    }
                 }
            }

            text = HtmlUtils.stripTags(HtmlUtils.substringBetween(html, "<th>Výrobce:</th>", "</td>"));
            if (text != null) {
               details.putValue("studio", text.trim());
            }
         }
      }

      return details;
   }
}
