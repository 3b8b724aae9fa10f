/*
 * Shows the cast rows of the MovieDetails passed as the "item" argument, using RowAdapter with
 * this fragment as click listener. A click on the person or character image opens ImageActivity
 * with the image URL from the view's tag and its content description as the name. Any other view
 * whose tag is an http link opens that link in a viewer app.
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
import com.lanrevo.android.filmfinder.activity.ImageActivity;

import app.model.MovieDetails;
import app.net.HtmlUtils;
import app.ui.RowAdapter;

import app.fragment.HostedFragment;

public class CastPageFragment extends HostedFragment implements View.OnClickListener {
    public View view;

    @Override
    public final void onClick(View view) {
        Intent intent;

        if (view.getId() == R.id.image_person ||
            view.getId() == R.id.image_character) {
            // An image view without a tag falls through to the link check below, which then does
            // nothing.
            if (view.getTag() != null) {
                intent = new Intent(getActivity(), ImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("image", (String) view.getTag());
                bundle.putString("name", (String) view.getContentDescription());
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
        }

        String content = (String) view.getTag();
        if (content != null && content.startsWith("http")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
            startActivity(intent);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        onCreate(bundle);
        view = layoutInflater.inflate(R.layout.filmpage, viewGroup, false);
        // The "item" argument must be present; its items list feeds the rows.
        MovieDetails item = (MovieDetails) arguments.getSerializable("item");
        ((ListView) view.findViewById(android.R.id.list)).setAdapter(new RowAdapter(this, getActivity(), item.items));
        HtmlUtils.loadBannerAd(getActivity());
        return view;
    }
}
