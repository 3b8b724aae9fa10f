/*
 * Common state for store lookups: subclasses set the templates, icon, country code and display
 * name, and implement search for a movie.
 */
package store.search;

import app.model.MovieDetails;

import java.util.ArrayList;

public abstract class SearchProvider {
    public int iconRes;
    public abstract ArrayList search(MovieDetails movie);

    public String searchUrlTemplate;

    public String itemUrlTemplate;

    public String countryCode;

    public String providerName;
}
