/*
 * Shows each FilmSource as a list row with its name, an optional description and a logo. Clicks on
 * the row and on the logo both go to LinksActivity. Each of those views is tagged with the
 * source's preferred link, or with its site URL when there is no preferred link.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.source.FilmSource;

import com.lanrevo.android.filmfinder.R;
import com.lanrevo.android.filmfinder.activity.LinksActivity;

import java.util.ArrayList;

public final class LinkAdapter extends ArrayAdapter {
    public final LinksActivity activity;
    public final ArrayList links;

    public LinkAdapter(final LinksActivity activity, final ArrayList links) {
        // getView inflates link_item itself instead of using this layout.
        super(activity, R.layout.settings_item, links);
        this.activity = activity;
        this.links = links;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup viewGroup) {
        final FilmSource filmSource = (FilmSource) this.links.get(position);
        final LinksActivity listener = this.activity;
        // A recycled row is reused as it is, so every part is reset below and nothing from the
        // previous source remains.
        if (convertView == null) {
            convertView = listener.getLayoutInflater().inflate(R.layout.link_item, viewGroup, false);
        }
        convertView.setOnClickListener(listener);
        // The tag carries the target: preferredLink when it is set, otherwise siteUrl. The logo
        // gets its tag by the same rule.
        if (filmSource.preferredLink != null) {
            convertView.setTag(filmSource.preferredLink);
        } else {
            convertView.setTag(filmSource.siteUrl);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(filmSource.name);
        final TextView textView = convertView.findViewById(R.id.text);
        // A value of 0 or less means no description; the text is then hidden, so a
        // reused row shows no stale text.
        if (filmSource.descriptionResId > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(filmSource.descriptionResId);
        } else {
            textView.setVisibility(View.GONE);
        }
        final ImageView imageView;
        (imageView = convertView.findViewById(R.id.logo)).setBackgroundResource(filmSource.logoResId);
        if (filmSource.preferredLink != null) {
            imageView.setTag(filmSource.preferredLink);
        } else {
            imageView.setTag(filmSource.siteUrl);
        }
        imageView.setOnClickListener(listener);
        return convertView;
    }
}
