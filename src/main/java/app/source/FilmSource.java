/*
 * Base of a film site. It holds the site's settings and URL templates and turns the UI's bundle
 * into a search call. Details load in two steps, fetchDetails and then addOffer. The app shows
 * results in pages of 5, and parsePage and parseOffset map that position onto the site's own page
 * size. getPageNames picks the detail tabs from which lists the loaded item has filled.
 */
package app.source;

import android.os.Bundle;

import app.model.ItemList;
import app.model.MovieDetails;
import app.net.HtmlUtils;
import app.net.HttpRequester;

import com.lanrevo.android.filmfinder.R;

import java.util.ArrayList;
import java.util.HashMap;

import store.search.AmazonSearchProvider;
import store.search.OzonSearchProvider;
import store.search.SearchProvider;

/**
 * A film site as SourceRegistry sets it up: its search and its details.
 */
public abstract class FilmSource {
    /** Display name, also the key in SourceRegistry. */
    public String name;
    /** Home page; prefix for relative links. */
    public String siteUrl;
    /** Affiliate link; wins over siteUrl when set. */
    public String preferredLink;
    /** Search URL template, QQQ is the query. */
    public String searchUrl;
    /** Detail URL template, III is the id. */
    public String detailUrl;
    /** Person URL template. */
    public String personUrlTemplate;
    /** ';'-separated country codes, null for international sources. */
    public String countryCodes;
    /** Sample query. */
    public String defaultQuery;
    public int logoResId;
    public int flagResId;
    /** Number of items one request to the site returns. */
    public int pageSize;
    /** Overall total used when the site reports none. */
    public int totalResults;
    /** Title shown instead of the name when positive. */
    public int titleRes;
    /** Line under the name when positive. */
    public int descriptionResId;
    /** Search pages this source offers. */
    public int[] searchTypeResIds;

    /**
     * One page of 5 results for the given parameters ("query", "title", "position", ...), with the
     * overall total, or null.
     */
    public abstract ItemList search(HashMap<String, String> params);

    /** Hands the bundle's strings to search. */
    public final ItemList searchItems(Bundle bundle) {
        // Only String values become parameters; any other value type in the bundle is dropped.
        HashMap<String, String> params = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String) {
                params.put(key, (String) value);
            }
        }
        return search(params);
    }

    /**
     * By default a source has no detail fetch, and the item comes back unchanged.
     */
    public MovieDetails fetchDetails(MovieDetails md) {
        return md;
    }

    /** Adds the offers of the store searches for the user's country. */
    public MovieDetails addOffer(MovieDetails md) {
        // The store list is copied so that adding Ozon doesn't change the shared Amazon list.
        ArrayList<SearchProvider> stores = new ArrayList<SearchProvider>(AmazonSearchProvider.providers);
        stores.add(OzonSearchProvider.instance);
        for (SearchProvider store : stores) {
            // Only stores whose country equals the user's are asked. When HtmlUtils.country is
            // still null, none match.
            if (store.countryCode.equals(HtmlUtils.country)) {
                ArrayList offers = store.search(md);
                // A null answer adds nothing.
                if (offers != null) {
                    md.extras.addAll(offers);
                }
            }
        }
        return md;
    }

    /** The detail fetch, then the offers. */
    public final MovieDetails loadDetails(MovieDetails md) {
        // Details are fetched first so that the stores search with the loaded item.
        return addOffer(fetchDetails(md));
    }

    /** Overview, then offers (index 1), then persons (index 2). */
    public int[] getPageNames(MovieDetails md) {
        // With persons, the offers tab is listed even when there are no offers, so persons always
        // sit at index 2.
        if (!md.items.isEmpty()) {
            return new int[]{R.string.overview, R.string.offers, R.string.persons};
        }
        if (!md.extras.isEmpty()) {
            return new int[]{R.string.overview, R.string.offers};
        }
        return new int[]{R.string.overview};
    }

    public String fetchPage(String url) {
        return HttpRequester.INSTANCE.fetchText(url, null);
    }

    /** Offset of the requested page's first row inside the site's page. */
    public int parseOffset(String position) {
        int first = firstRow(position);
        // With pageSize 20, position 3 gives row 15 and offset 15, and position 4 gives row 20 and
        // offset 0. Without a page size the row itself is the offset.
        return pageSize > 0 ? first % pageSize : first;
    }

    /** 1-based site page holding the requested page's first row. */
    public int parsePage(String position) {
        // With pageSize 20, position 4 gives row 20 and page 2. Without a page size everything is
        // page 1.
        return pageSize > 0 ? firstRow(position) / pageSize + 1 : 1;
    }

    /** "position" is the 0-based page of 5 rows. */
    private static int firstRow(String position) {
        try {
            // A null or non-numeric position throws NumberFormatException from parseInt and counts
            // as row 0.
            return Integer.parseInt(position) * 5;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String trailerUrl(String imdbId) {
        // A null or empty id gives no URL.
        if (imdbId == null || imdbId.isEmpty()) {
            return null;
        }
        return "https://www.imdb.com/title/" + imdbId + "/videogallery/";
    }
}
