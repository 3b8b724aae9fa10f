/*
 * Shows each search source's setting as a checkbox row for the settings activity. getView reuses
 * or inflates settings_item, whose root is used as the CheckBox. It tags the row with its
 * SortableItem, sets the checked state from flagged and the label from the source, and sends check
 * changes to the SettingsActivity held in context. Items are read by position from the list kept
 * in items.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;

import com.lanrevo.android.filmfinder.R;
import com.lanrevo.android.filmfinder.activity.SettingsActivity;

import app.model.SortableItem;
import app.source.FilmSource;

import java.util.ArrayList;

/**
 * Adapter for settings activity.
 */
public final class SettingsAdapter extends ArrayAdapter {

    /**
     * Used to inflate rows, resolve labels and receive check changes; it may be a different
     * activity from the one given to ArrayAdapter.
     */
    public final SettingsActivity context;
    public final ArrayList items;

    public final int layoutId;

    /**
     * Instantiate a settings adapter.
     *
     * @param context       the context
     * @param applyActivity activity to listen for changes
     * @param settings      settings for all search sources
     */
    public SettingsAdapter(final SettingsActivity context, final SettingsActivity applyActivity,
            final ArrayList<?> settings) {
        // ArrayAdapter is given applyActivity, while getView inflates and resolves strings through
        // context.
        super(applyActivity, R.layout.settings_item, settings);
        this.context = context;
        this.items = settings;
        this.layoutId = R.layout.settings_item;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final View view;
        final SettingsActivity context = this.context;
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(this.layoutId, parent, false);
        } else {
            view = convertView;
        }
        // A null item leaves a reused row showing its earlier label and state, with its tag set to
        // null.
        final SortableItem sortableItem = (SortableItem) this.items.get(position);
        view.setTag(sortableItem);
        if (sortableItem != null) {
            final FilmSource source = sortableItem.source;
            final int labelId = source.titleRes;
            final String text;
            if (labelId > 0) {
                text = context.getString(labelId);
            } else {
                text = source.name;
            }
            // This cast works only if settings_item's root view is a CheckBox.
            final CheckBox checkBox = (CheckBox) view;
            // On a reused row, the listener from the earlier bind is still attached, so a state
            // change here calls the activity's check-changed handler while the tag already points
            // at this item.
            checkBox.setChecked(sortableItem.flagged);
            // Example: titleRes 0 with an empty name gives an empty label, so the checkbox is
            // disabled.
            checkBox.setEnabled(!text.isEmpty()); // check if the string is empty
            checkBox.setOnCheckedChangeListener(context);
            checkBox.setText(text);
        }
        return view;
    }

}
