/*
 * Shows a title and plays the URL from the trailer_url extra in a VideoView with playback
 * controls. Both values are read from the intent extras.
 */
package com.lanrevo.android.filmfinder.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanrevo.android.filmfinder.R;

/**
 * Plays a trailer file or stream (trailer_url: .mp4, .m4v or .m3u8) with the framework's VideoView,
 * under its title.
 */
public class ShowMp4m3u8Activity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video);

        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_title)).setText(extras.getString("title"));

        VideoView video = findViewById(R.id.video);
        // The MediaController gives the user pause, seek and play controls over the video.
        video.setMediaController(new MediaController(this));
        // The URL is passed to the VideoView unchanged, so a null extra would fail inside
        // Uri.parse.
        video.setVideoURI(Uri.parse(extras.getString("trailer_url")));
        // Playback starts at once, without waiting for a tap.
        video.start();
    }
}
