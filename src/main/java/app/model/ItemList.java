/*
 * Collects media items alongside a separately stored total, which slices keep.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemList implements Serializable {

	public final ArrayList entries = new ArrayList();

	public int size;

	public ItemList(int total) {
		size = total;
	}

	public void add(MediaItem result) {
		entries.add(result);
	}

	/**
	 * Copies up to count entries from start, stopping at the list end: with 5 entries, slice(3, 4)
	 * yields entries 3 and 4.
	 */
	public ItemList slice(int start, int count) {
		ItemList subList = new ItemList(size);
		for (int i = start; i < start + count && i < entries.size(); i++) {
			MediaItem mi = (MediaItem) entries.get(i);
			subList.entries.add(mi);
		}
		return subList;
	}

}
