/*
 * Screen with one checkbox row per source, in MainActivity's sorted order and ticked from
 * MainActivity.isEnabled. Each change is written to MainActivity's preferences under the source's
 * name, where the main screen reads which sources to show. The row's SortableItem reaches the
 * listener through the button's tag.
 */
package com.lanrevo.android.filmfinder.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ListView;

import app.model.SortableItem;
import app.source.FilmSource;
import app.ui.SettingsAdapter;

import com.lanrevo.android.filmfinder.R;

import java.util.ArrayList;

/**
 * One checkbox per source; a change is kept in the app's preferences, where the main screen reads
 * which sources it lists.
 */
public class SettingsActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        setTitle(R.string.settings);

        ArrayList<SortableItem> items = new ArrayList<>();
        for (FilmSource source : MainActivity.sortedSources()) {
            // Each row starts from the stored setting for its source.
            items.add(new SortableItem(source, MainActivity.isEnabled(this, source)));
        }
        ((ListView) findViewById(android.R.id.list)).setAdapter(new SettingsAdapter(this, this, items));
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        SortableItem item = (SortableItem) button.getTag();
        // The row model is updated too, so a recycled row shows the new state.
        item.flagged = checked;
        // The key is the source's display name, so renaming a source loses its stored choice;
        // apply() writes in the background.
        MainActivity.preferences(this).edit().putBoolean(item.source.name, checked).apply();
    }
}
