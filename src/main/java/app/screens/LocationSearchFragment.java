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

import app.net.HtmlUtils;

import com.lanrevo.android.filmfinder.R;
import com.lanrevo.android.filmfinder.activity.FilmpagerActivity;
import com.lanrevo.android.filmfinder.activity.SearchActivity;

/**
 * Search fragment for a location.
 * Starts FilmpagerActivity with the entered location.
 *
 */


public class LocationSearchFragment extends SearchFragment implements View.OnClickListener {


    /**
     * Needs searchEditText, which onCreateView assigns; calling this before onCreateView throws
     * NullPointerException.
     */
    @Override
    public final void onResume() {
        called = true;
        searchEditText.setHint(R.string.search_loc_type_hint);
    }


    /**
     * Public so that AdvancedSearchFragment2 can reuse them; each subclass onCreateView must set
     * them itself.
     */
    public SharedPreferences prefs;
    public EditText searchEditText;


    @Override
    public void onClick(View view) {
        //handle listener

        Intent intent = new Intent(rootView.getContext(), FilmpagerActivity.class);
        Bundle extras = new Bundle();

        //search only with at least two characters
        String searchCriterion = searchEditText.getText().toString().trim();

        // The check runs on the trimmed text, so " a " becomes "a" and is rejected. A rejected
        // search does nothing and gives no feedback.
        if (searchCriterion.length() > 1) {

            //write to preferences
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString("location", searchCriterion);
            // The preference changes only when a search is actually started.
            prefsEditor.apply();

            extras.putString("location", searchCriterion);
            // activity is set in onCreateView, so this click handler relies on onCreateView having
            // run.
            extras.putString("sourceKey", activity.sourceKey);
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        onCreate(savedInstanceState);

        rootView = inflater.inflate(
                R.layout.search_loc, container, false);

        //the search button
        Button searchButton = rootView.findViewById(R.id.bt_search);
        searchButton.setOnClickListener(this);


        final SearchActivity searchActivity = (SearchActivity) getActivity();
        activity = searchActivity;
        // The preference file is keyed by package name and is shared by all search fragments.
        prefs = searchActivity.getSharedPreferences(searchActivity.getPackageName(), Context.MODE_PRIVATE);

        searchEditText = rootView.findViewById(R.id.edit_search);

        HtmlUtils.loadBannerAd(getActivity());

        return rootView;

    }

}
