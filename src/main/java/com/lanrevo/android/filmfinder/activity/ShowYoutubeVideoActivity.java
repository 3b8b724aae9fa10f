/*
 * Shows a title and loads the embed page for the youtubeId extra in a WebView. Both values are
 * read from the intent extras.
 */
package com.lanrevo.android.filmfinder.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrevo.android.filmfinder.R;

/**
 * Plays a YouTube trailer (youtubeId) in the framework's WebView through YouTube's embed page,
 * under its title.
 */
public class ShowYoutubeVideoActivity extends Activity {

    public static final String EMBED_URL = "https://www.youtube.com/embed/";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube);

        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_title)).setText(extras.getString("title"));

        WebView web = findViewById(R.id.web);
        // JavaScript is turned on before loading, because the embedded player needs it.
        web.getSettings().setJavaScriptEnabled(true);
        // The id is appended to the embed URL as given.
        web.loadUrl(EMBED_URL + extras.getString("youtubeId"));
    }
}
