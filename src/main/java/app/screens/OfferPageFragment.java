/*
 * Lists the extras of the MovieDetails passed as the "item" argument in the offerpage layout, with
 * RowAdapter calling back to this fragment. A click on any view whose tag is an http link opens
 * that link in a viewer app; other clicks are ignored.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanrevo.android.filmfinder.R;

import app.model.MovieDetails;
import app.net.HtmlUtils;
import app.ui.RowAdapter;

import app.fragment.HostedFragment;

import androidx.appcompat.app.AppCompatActivity;

public class OfferPageFragment extends HostedFragment implements View.OnClickListener {
    public View view;

    @Override
    public final void onClick(View view) {
        String content = (String) view.getTag();
        if (content != null && content.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
            this.startActivity(intent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup view, Bundle bundle) {
        this.onCreate(bundle);
        this.view = inflater.inflate(R.layout.offerpage, view, false);
        // The "item" argument must be present; its extras list, not its items list as on the cast
        // page, feeds the rows.
        final MovieDetails item = (MovieDetails) this.arguments.getSerializable("item");
        final ListView listView = (ListView) this.view.findViewById(android.R.id.list);
        final AppCompatActivity hostActivity = this.getActivity();
        final RowAdapter adapter = new RowAdapter(this, hostActivity, item.extras);
        listView.setAdapter(adapter);
        HtmlUtils.loadBannerAd(this.getActivity());
        return this.view;
    }
}
