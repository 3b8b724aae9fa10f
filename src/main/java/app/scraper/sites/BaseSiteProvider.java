/*
 * Abstract common supertype that places these site scrapers under FilmSource.
 */
package app.scraper.sites;

import app.source.FilmSource;

public abstract class BaseSiteProvider extends FilmSource {}
