/*
 * Row view holder; FilmPageFragment reads its item from a clicked view's tag.
 */
package app.screens;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.MediaItem;

public final class ItemViewHolder {
    public TextView title;
    public Button button;
    public ImageView image;
    public MediaItem item;
}
