/*
 * Common read-only view of a media entry, both serializable and sortable.
 */
package app.model;

import java.io.Serializable;

/**
 * Any media item informations.
 */
public interface MediaItem extends Serializable, Comparable<MediaItem> {

	String getDirector();

	String getTitle();

	String getFullTitle();

	String getImageUrl();

	String getGenres();

}
