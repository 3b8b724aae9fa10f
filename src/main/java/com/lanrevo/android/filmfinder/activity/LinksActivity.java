/*
 * Screen listing every source through LinkAdapter, in MainActivity's sorted order. The activity is
 * also the click listener: clicked views carry their link as a String tag, and a tap opens that
 * link in whatever app handles it.
 */
package com.lanrevo.android.filmfinder.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.net.SourceRegistry;
import app.source.FilmSource;
import app.ui.LinkAdapter;

import com.lanrevo.android.filmfinder.R;

import java.util.ArrayList;

/**
 * Lists the sources with their links; a tap on a row or a logo opens the link.
 */
public class LinksActivity extends Activity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        setTitle(R.string.links);

        // The list comes from MainActivity, so the order matches the other source screens.
        ArrayList<FilmSource> sources = MainActivity.sortedSources();
        ((ListView) findViewById(android.R.id.list)).setAdapter(new LinkAdapter(this, sources));
    }

    @Override
    public final void onClick(View view) {
        // A view whose tag is null opens nothing.
        String link = (String) view.getTag();
        if (link != null) {
            // ACTION_VIEW lets the system pick the app that handles the link, usually a browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
