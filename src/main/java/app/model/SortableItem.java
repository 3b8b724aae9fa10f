package app.model;

import catalog.CatalogEntry;

public final class SortableItem implements Comparable {

    public boolean flagged;
    public final CatalogEntry price;

    public SortableItem(CatalogEntry entry, boolean newFlag) {
			price = entry;
			flagged=newFlag;
		}

    @Override
    public int compareTo(Object obj) {
        CatalogEntry other = ((SortableItem) obj).price;
        // A null entry on the other side sorts this item after it. This item's own entry must be
        // non-null.
        if (other == null) {
            return 1;
        }
        // A missing release date sorts first. Otherwise, even when both have dates, only sortTitle
        // decides, and it must be non-null.
        String date = price.releaseDate;
        if (date == null && other.releaseDate != null)
            return -1;
        if (date != null && other.releaseDate == null)
            return 1;
        return price.sortTitle.compareTo(other.sortTitle);
    }

}
