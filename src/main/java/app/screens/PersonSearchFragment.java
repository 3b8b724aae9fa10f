/*
 * Shows a person search screen and starts FilmpagerActivity with the search extras. onCreateView
 * inflates the layout, wires the search button to onClick, and sets activity, preferences and
 * queryField before calling restoreField for the person field. onClick then makes a fresh editor
 * and Bundle, calls saveField, applies the editor and adds the hosting activity's sourceKey before
 * launching.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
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
 * Simple perform searching in onClick implemented
 */
public class PersonSearchFragment extends SearchFragment implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        //handle listener
        editor = preferences.edit();
        // A new Bundle on each click, so no extras from an earlier search carry over into this
        // launch.
        params = new Bundle();

        //firstly save latest searching person
        saveField("person", R.id.edit_person);
        // apply writes the editor's changes to memory at once and to disk in the background,
        // before the new activity is started.
        editor.apply();

        // The cast throws ClassCastException if the fragment is hosted by anything other than
        // SearchActivity.
        SearchActivity searchActivity = (SearchActivity) getActivity();

        params.putString("sourceKey", searchActivity.sourceKey);

        //start FilmpagerActivity with the search extras
        Intent intent = new Intent(rootView.getContext(), FilmpagerActivity.class);
        intent.putExtras(params);
        startActivity(intent);
    }


    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        onCreate(savedInstanceState);

        rootView = inflater.inflate(
                R.layout.search_persons, container, false);

        //the search button
        Button searchButton = rootView.findViewById(R.id.bt_search);
        searchButton.setOnClickListener(this);

        Context context = rootView.getContext();

        activity = (SearchActivity) getActivity();
        // onClick calls edit on this field, so a click can only work after onCreateView has
        // assigned it here.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);


        queryField = rootView.findViewById(R.id.edit_person);
        restoreField("person", R.id.edit_person);

        HtmlUtils.loadBannerAd(getActivity());

        return rootView;
    }

}
