/*
 * Base search screen, and shared helpers for the other search fragments. onCreateView shows one
 * query field prefilled from the app's shared preferences. onClick trims the query and, if it is
 * long enough, saves it and opens FilmpagerActivity with the query and the host SearchActivity's
 * sourceKey. saveField and restoreField copy one EditText's text between the layout and the
 * preferences, and saveField also adds it to params.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.lanrevo.android.filmfinder.R;
import com.lanrevo.android.filmfinder.activity.FilmpagerActivity;
import com.lanrevo.android.filmfinder.activity.SearchActivity;

import app.net.HtmlUtils;
import app.net.SourceRegistry;
import app.source.FilmSource;

import app.fragment.HostedFragment;

import java.util.TreeMap;

public class SearchFragment extends HostedFragment implements View.OnClickListener {
    public View rootView;
    public SearchActivity activity;
    public EditText queryField;
    public SharedPreferences preferences;
    public TreeMap languages;
    public SharedPreferences.Editor editor;
    public Bundle params;

    /**
     * editor and params must be created before calling; subclasses do so at the start of onClick,
     * and the caller must apply the editor afterwards.
     */
    public void saveField(String key, int resourceId) {
        EditText field = rootView.findViewById(resourceId);
        String value = field.getText().toString();
        editor.putString(key, value);
        params.putString(key, value);
    }

    public final void restoreField(String key, int resourceId) {
        EditText field = rootView.findViewById(resourceId);
        // A key that was never saved restores as an empty field.
        String value = preferences.getString(key, "");
        field.setText(value);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        intent = new Intent(this.rootView.getContext(), FilmpagerActivity.class);
        Bundle bundle = new Bundle();
        String query = queryField.getText().toString().trim();
        // Queries of zero or one character after trimming are ignored; e.g. " a " does nothing.
        if (query.length() > 1) {
            String sourceKey = this.activity.sourceKey;
            FilmSource source = SourceRegistry.findSource(sourceKey);
            // The literal "Testtest" is replaced by the source's defaultQuery, and the source is
            // looked up only for this.
            query = query.equals("Testtest") ? source.defaultQuery : query;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("query", query);
            editor.apply();
            bundle.putString("query", query);
            bundle.putString("sourceKey", this.activity.sourceKey);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.search, root, false);
        final Button searchButton = rootView.findViewById(R.id.bt_search);
        searchButton.setOnClickListener(this);
        Context context = rootView.getContext();
        // The host must be a SearchActivity; onClick reads its sourceKey.
        this.activity = (SearchActivity) this.getActivity();
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        queryField = rootView.findViewById(R.id.edit_search);
        String defaultQuery = preferences.getString("query", "");
        queryField.setText(defaultQuery);
        HtmlUtils.loadBannerAd(this.getActivity());
        return rootView;
    }
}
