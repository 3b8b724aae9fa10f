/*
 * Collection search screen with one query field restored from the app's shared preferences, and a
 * button that saves the query and opens FilmpagerActivity. The source is the one named by the host
 * SearchActivity's sourceKey. Unlike the base SearchFragment, it sends the query unchecked and
 * takes sourceKey from the resolved source's name.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lanrevo.android.filmfinder.R;
import com.lanrevo.android.filmfinder.activity.FilmpagerActivity;
import com.lanrevo.android.filmfinder.activity.SearchActivity;

import app.net.HtmlUtils;
import app.net.SourceRegistry;
import app.source.FilmSource;

public class CollectionSearchFragment extends SearchFragment implements View.OnClickListener {

    /**
     * Set in onCreateView; onClick reads its name as the sourceKey sent to FilmpagerActivity.
     */
    public FilmSource source;

    /**
     * Any query, even an empty one, is saved and sent. source is resolved in onCreateView, so
     * onCreateView must run first.
     */
    @Override
    public final void onClick(View view) {
        editor = preferences.edit();
        params = new Bundle();

        saveField("query", R.id.edit_search);

        // Only the query is saved; params carries the query and sourceKey.
        editor.apply();
        params.putString("sourceKey", source.name);

        Intent intent = new Intent(this.rootView.getContext(), FilmpagerActivity.class);
        intent.putExtras(params);
        startActivity(intent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.search_collection, root, false);
        Button searchButton = rootView.findViewById(R.id.bt_search);
        searchButton.setOnClickListener(this);
        Context context = rootView.getContext();
        this.activity = (SearchActivity) this.getActivity();
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        restoreField("query", R.id.edit_search);

        // The host must be a SearchActivity.
        String key = ((SearchActivity) this.getActivity()).sourceKey;
        source = SourceRegistry.findSource(key);

        HtmlUtils.loadBannerAd(getActivity());
        return rootView;
    }
}
