/*
 * Base screen for the pager activities. It lays out a toolbar and a ViewPager2 and adds previous
 * and next menu actions that move the pager one page at a time. Subclasses supply the adapter
 * through createAdapter, which setupAdapter installs, and refresh the menu items through
 * updateMenuItems. Each pager layout change invalidates the options menu so the items are
 * refreshed.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.lanrevo.android.filmfinder.R;

public abstract class PagerActivity extends AppCompatActivity {
    public FilmPagerAdapter adapter;
    public ViewPager2 pager;
    public MenuItem nextItem;
    public MenuItem previousItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);

        pager = findViewById(R.id.pager);
        // A layout listener of kind 0 calls invalidateOptionsMenu on this activity.
        pager.addOnLayoutChangeListener(new PagerLayoutListener(0, this));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public abstract FilmPagerAdapter createAdapter();

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.pager_menu, menu);

        previousItem = menu.findItem(R.id.action_previous);
        nextItem = menu.findItem(R.id.action_next);
        // previousItem and nextItem are null until this point, so updateMenuItems can use them
        // only once the menu has been created.
        updateMenuItems();
        return true;
    }

    public abstract void updateMenuItems();

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // An item that carries an intent simply starts it, before any id is checked.
        Intent actionIntent = item.getIntent();
        if (actionIntent != null) {
            startActivity(actionIntent);
            return true;
        }

        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_previous) {
            // Moves one page back; ViewPager2 clamps the index, so going back from page 0 stays on
            // page 0.
            pager.setCurrentItem(pager.getCurrentItem() - 1);
            return true;
        } else if (id == R.id.action_next) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void setupAdapter() {
        // Each call builds a new adapter, which replaces the previous one and its pages.
        adapter = createAdapter();
        pager.setAdapter(adapter);
    }
}
