/*
 * Stores a movie's details as string fields in a map, filled through putValue or putJsonValue,
 * plus credited people as ResultItems. getDirector falls back to joining credits of role
 * "directed". Sorting puts newer years first, then orders by the composed full title.
 */
package app.model;

import app.movies.provider.JsonProvider;
import app.net.HtmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public final class MovieDetails implements MediaItem {

	public final static String[] KEYS = { "rated", "genres", "language",
			"runtime", "studio", "producer", "directed", "written",
			"music", "cast"
	};

	/**
	 * Maps each field name to an HTML-unescaped value; getValue casts entries to String.
	 */
	public final HashMap values=new HashMap();

	public List<ResultItem> items = new ArrayList<ResultItem>();

	public final ArrayList extras = new ArrayList();

	public MovieDetails() {}

	/**
	 * The role must be non-null. Matching names are joined with ", " and each subtitle goes in
	 * parentheses, e.g. "A (x), B". Returns null for no items and "" when none match.
	 */
	public String joinNames(String role) {
		if (items == null || items.isEmpty())
			return null;
		StringBuilder sb = new StringBuilder();
		Iterator<ResultItem> iter = items.iterator();
		while (iter.hasNext()) {
			ResultItem ri = iter.next();
			if (role.equals(ri.role)) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(ri.name);
				String s=ri.subtitle;
				if (s != null && !s.isEmpty()) {
					sb.append(" (");
					sb.append(s);
					sb.append(")");
				}
			}
		}
		return sb.toString();
	}

	public String getValue(String field) {
		return (String) values.get(field);
	}

	public void putJsonValue(JSONObject json, String field, String path) {
		String value = JsonProvider.getPathValue(path, json);
		putValue(field, value);
	}

	@Override
	public int compareTo(MediaItem e2) {
		if (e2 instanceof MovieDetails) {
			return compareTo((MovieDetails) e2);
		}
		// Any other MediaItem kind makes this movie sort first.
		return -1;
	}

	private int compareTo(MovieDetails e2) {
		String year = getValue("year");
		String year2 = e2.getValue("year");
		// Years are compared as strings, negated for descending order, so "2010" sorts before
		// "1999". Equal years fall through to the title.
		if (year != null && year2 != null && !year.equals(year2)) {
			return -year.compareTo(year2);
		}
		// When both years are missing the comparison ends at 0 without checking titles; a movie
		// with a year sorts before one without.
		if (year == null && year2 == null) {
			return 0;
		}
		if (year != null && year2 == null) {
			return -1;
		}
		if (year == null) {
			return 1;
		}
		String title = getFullTitle();
		String title2 = e2.getFullTitle();
		if (title == null && title2 == null) {
			return 0;
		}
		if (title != null && title2 == null) {
			return -1;
		}
		if (title == null && title2 != null) {
			return 1;
		}
		return title.compareTo(title2);
	}

	public void putValue(String field, String value) {
		// Blank, " ", "null" and "N/A" values are dropped, so any earlier value for the field
		// stays, and an unset field reads as null.
		if (value != null && !value.isEmpty() && !" ".equals(value)
				&& !"null".equals(value) && !"N/A".equals(value)) {
			values.put(field, HtmlUtils.unescapeHtml(value));
		}
	}

	@Override
	public String getDirector() {
		String directors = getValue("directed");
		if (directors == null) {
			// This can still give null with no credits, or "" when no credit has this role.
			directors = joinNames("directed");
		}
		return directors;
	}

	@Override
	public String getTitle() {
		String title = getValue("title");
		if (title != null) {
			// Cut the title before any of these punctuation marks
			for (int i = 0, len = ".,;:-()".length(); i < len; i++) {
				char ch = ".,;:-()".charAt(i);
				int idx = title.indexOf(ch);
				// A mark cuts only when found after position 0, so "Alien: Resurrection" becomes
				// "Alien".
				if (idx > 0) {
					title = title.substring(0, idx);
				}
			}
		}
		return title;
	}

	@Override
	public String getFullTitle() {
		String simpleTitle = getValue("title");
		String originalTitle = getValue("original_title");
		String year = getValue("year");
		String country = getValue("countries");
		String summary = getValue("subtitle");
		// Example: title "Heat", original "heat", countries "US" and year "1995" give "Heat, US,
		// 1995. ". The original title is left out because it matches ignoring case.
		if (simpleTitle == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(simpleTitle);
		if (originalTitle != null
				&& !originalTitle.equalsIgnoreCase(simpleTitle)) {
			sb.append("\n(");
			sb.append(originalTitle);
			sb.append(")");
		}
		if (country != null) {
			sb.append(", ");
			sb.append(country);
		}
		if (year != null) {
			sb.append(", ");
			sb.append(year);
			sb.append(". ");
		}
		// The subtitle is added only while the text built so far is under 100 characters.
		if (summary != null && sb.length() < 100) {
			sb.append("\n");
			sb.append(summary);
		}
		return sb.toString();
	}

	@Override
	public String getImageUrl() {
		String url = getValue("thumbnail");
		// The thumbnail wins over the full image.
		return url == null ? getValue("image") : url;
	}

	@Override
	public String getGenres() {
		return getValue("genres");
	}

}
