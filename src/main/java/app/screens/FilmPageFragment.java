/*
 * Result list page for one search or nested result. onCreateView takes a ready ItemList from the
 * "response" argument, or else starts LoadFilmTask, which runs the source's search in the
 * background and calls showResponse if the fragment is still added. Rows are bound through
 * RowAdapter with this fragment as listener. A click on a row opens details, a nested result page
 * or a link depending on the row's item, forwarding the sourceKey and location this page received.
 */
package app.screens;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrevo.android.filmfinder.R;
import com.lanrevo.android.filmfinder.activity.DetailsActivity;
import com.lanrevo.android.filmfinder.activity.FilmpagerActivity;

import app.model.ItemList;
import app.model.MediaItem;
import app.model.MovieDetails;
import app.model.ResultItem;
import app.net.HtmlUtils;
import app.net.SourceRegistry;
import app.source.FilmSource;
import app.ui.RowAdapter;

import app.fragment.HostedFragment;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class FilmPageFragment extends HostedFragment implements View.OnClickListener {
    public View view;
    /**
     * Copied from the arguments in onCreateView and passed on to the details and nested result
     * pages opened from rows.
     */
    public String sourceKey;
    public String location;

    /**
     * A null list shows the no-films toast and reveals the error view. Otherwise
     * the error view is hidden and the rows are bound.
     */
    public final void showResponse(ItemList list) {
        TextView errorTextView;
        ListView listView;

        AppCompatActivity hostActivity;
        ArrayList arrayList;

        errorTextView = this.view.findViewById(R.id.tv_error);
        if (list == null) {
            Toast.makeText(this.getActivity(), R.string.no_films, Toast.LENGTH_SHORT).show();
            // The layout may lack tv_error, so both branches null-check it.
            if (errorTextView != null) {
                errorTextView.setVisibility(View.VISIBLE);
            }
        } else {
            if (errorTextView != null) {
                errorTextView.setVisibility(View.GONE);
            }
            listView = this.view.findViewById(android.R.id.list);
            hostActivity = this.getActivity();
            arrayList = list.entries;
            listView.setAdapter(new RowAdapter(this, hostActivity, arrayList));
        }
    }

    @Override
    public final void onClick(View view) {
        MediaItem resultItem;
        Intent intent;
        Object tag = view.getTag();
        Class<?> target = null;
        // Clicked views must carry an ItemViewHolder tag; its item decides the target.
        resultItem = ((ItemViewHolder) tag).item;
        if (resultItem instanceof MovieDetails) {
            target = DetailsActivity.class;
        } else {
            // A ResultItem with children opens another result page; one without children but with
            // a URL opens the link; with neither, the click does nothing.
            if (resultItem instanceof ResultItem) {
                ArrayList children = ((ResultItem) resultItem).children;
                if (children != null && !children.isEmpty()) {
                    target = FilmpagerActivity.class;
                } else {
                    String url = ((ResultItem) resultItem).url;
                    if (url != null && !url.isEmpty()) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        this.startActivity(intent);
                        return;
                    }
                }
            }
        }

        // target stays null for item types other than MovieDetails and ResultItem, so the click is
        // ignored.
        if (target != null) {
            intent = new Intent(this.getActivity(), target);
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", resultItem);
            bundle.putString("sourceKey", this.sourceKey);
            bundle.putString("location", this.location);
            intent.putExtras(bundle);
            this.startActivity(intent);
            return;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup vg, Bundle bundle) {
        this.onCreate(bundle);
        this.view = layoutInflater.inflate(R.layout.filmpage, vg, false);
        Bundle args = this.arguments;
        this.location = args.getString("location");
        this.sourceKey = args.getString("sourceKey");
        FilmSource source = SourceRegistry.findSource(this.sourceKey);
        // A response already in the arguments skips the background search.
        ItemList response = (ItemList) args.getSerializable("response");
        if (response == null) {
            // The source resolved from sourceKey is the task's only parameter, and the task passes
            // the whole arguments bundle to its search.
            new LoadFilmTask(this, args).execute(new FilmSource[]{source});
        } else {
            this.showResponse(response);
        }
        HtmlUtils.loadBannerAd(this.getActivity());
        return this.view;
    }
}
