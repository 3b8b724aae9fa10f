/*
 * A named result or credit, matched by role in MovieDetails, that sorts by its name plus an
 * optional subtitle.
 */
package app.model;

import java.util.ArrayList;

public final class ResultItem implements MediaItem {

	public String id;
	public String name;
	public String role;
	public String subtitle;
	public String imageUrl;
	public String info;
	public String extraInfo;
	public String fallbackImageUrl;
	public String note;
	public String url;
	public String characterImageUrl;

	public final ArrayList children = new ArrayList();

	public ResultItem() {
	}

	@Override
	public int compareTo(MediaItem e2) {
		if (e2 instanceof ResultItem) {
			return compareTo((ResultItem) e2);
		}
		// Any other MediaItem kind makes this item sort after it.
		return 1;
	}

	private int compareTo(ResultItem e2) {
		String title = getFullTitle();
		String title2 = e2.getFullTitle();
		if (title == null && title2 == null) {
			return 0;
		}
		// Items with no title sort last.
		if (title == null && title2 != null) {
			return 1;
		}
		if (title != null && title2 == null) {
			return -1;
		}
		return title.compareTo(title2);
	}

	@Override
	public String getDirector() {
		return null;
	}

	@Override
	public String getTitle() {
		return name;
	}

	@Override
	public String getFullTitle() {
		String title=name;
		if (subtitle != null && !subtitle.isEmpty()) {
			// Example: name "Ann" and subtitle "Joe" give "Ann (Joe)"; an empty subtitle adds
			// nothing.
			title+=" (" + subtitle+")";
		}
		return title;
	}

	@Override
	public String getImageUrl() {
		String url = imageUrl;
		// imageUrl wins, and fallbackImageUrl is used only when it is null.
		if (url == null) {
			url = fallbackImageUrl;
		}
		return url;
	}

	@Override
	public String getGenres() {
		return null;
	}

}
