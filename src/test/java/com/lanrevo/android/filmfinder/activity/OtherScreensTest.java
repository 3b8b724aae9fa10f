/*
 * Checks the links list and the two trailer players without a network: a tapped link should open
 * as a view intent, and each player should show its title extra and load the clip named in its
 * intent.
 */
package com.lanrevo.android.filmfinder.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import app.source.FilmSource;

import com.lanrevo.android.filmfinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void aTapOnALinkOpensIt() {
        LinksActivity activity = Robolectric.buildActivity(LinksActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);
        FilmSource source = (FilmSource) list.getAdapter().getItem(0);
        list.getAdapter().getView(0, null, list).performClick();

        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Mirrors the rule expected of the links screen: a source's preferredLink wins, and
        // siteUrl is used only when it is null.
        String link = source.preferredLink != null ? source.preferredLink : source.siteUrl;
        assertEquals(link, view.getDataString());
    }

    @Test
    public void trailersPlayWithTheirTitle() {
        Intent youtube = new Intent().putExtra("title", "Heat").putExtra("youtubeId", "abc123");
        youtube.setClassName("com.lanrevo.android.filmfinder", ShowYoutubeVideoActivity.class.getName());
        ShowYoutubeVideoActivity yt = Robolectric.buildActivity(ShowYoutubeVideoActivity.class, youtube).setup().get();
        assertEquals("Heat", ((TextView) yt.findViewById(R.id.tv_title)).getText().toString());
        WebView web = yt.findViewById(R.id.web);
        // Only the end of the loaded URL is checked, so the page the id is appended to can change
        // without breaking this.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/abc123"));

        Intent clip = new Intent().putExtra("title", "Ronin").putExtra("trailer_url", "http://127.0.0.1/t.mp4");
        clip.setClassName("com.lanrevo.android.filmfinder", ShowMp4m3u8Activity.class.getName());
        ShowMp4m3u8Activity mp4 = Robolectric.buildActivity(ShowMp4m3u8Activity.class, clip).setup().get();
        assertEquals("Ronin", ((TextView) mp4.findViewById(R.id.tv_title)).getText().toString());
        VideoView video = mp4.findViewById(R.id.video);
        assertEquals("http://127.0.0.1/t.mp4", shadowOf(video).getVideoURIString());
        // START means the player was told to start during setup, with no tap needed; the local
        // address is never fetched, since the shadow only records the URI.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
