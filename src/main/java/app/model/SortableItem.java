package app.model;

import app.source.FilmSource;

public final class SortableItem implements Comparable {

    public boolean flagged;
    public final FilmSource source;

    public SortableItem(FilmSource entry, boolean newFlag) {
			source = entry;
			flagged=newFlag;
		}

    @Override
    public int compareTo(Object obj) {
        FilmSource other = ((SortableItem) obj).source;
        // A null entry on the other side sorts this item after it. This item's own entry must be
        // non-null.
        if (other == null) {
            return 1;
        }
        // A source without country codes (international) sorts first. Otherwise only the name
        // decides, and it must be non-null.
        String countryCodes = source.countryCodes;
        if (countryCodes == null && other.countryCodes != null)
            return -1;
        if (countryCodes != null && other.countryCodes == null)
            return 1;
        return source.name.compareTo(other.name);
    }

}
