package app.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import app.net.HtmlUtils;

import com.lanrevo.android.filmfinder.R;
import com.lanrevo.android.filmfinder.activity.FilmpagerActivity;
import com.lanrevo.android.filmfinder.activity.SearchActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Search fragment with location, day and time.
 * Launches for this search FilmpagerActivity class.
 */

public class AdvancedSearchFragment2 extends LocationSearchFragment implements View.OnClickListener {

    public SharedPreferences.Editor prefsEditor;
    public Bundle extras;

    //store the selected spinner position under the given key
    public final void saveSpinnerSelection(String key, int spinnerId) {
        // The id is looked up in rootView, so this works only after onCreateView has inflated the
        // layout.
        Spinner spinner = rootView.findViewById(spinnerId);
        int selectedPos = spinner.getSelectedItemPosition();
        // Stores the position as text, e.g. "2" for the third entry; readers must parse it back.
        // With no selection Spinner reports -1, which would be stored as "-1".
        extras.putString(key, "" + selectedPos);
    }

    //store the location field in Shared Pref. and in the extras; the arguments are not used
    @Override
    public final void saveField(String key, int resourceId) {
        String fieldInput = ((EditText) rootView.findViewById(R.id.edit_search)).getText().toString();
        prefsEditor.putString("location", fieldInput);
        extras.putString("location", fieldInput);
    }

    @Override
    public final void onClick(View view) {

        //update SP data
        prefsEditor = prefs.edit();
        // A new Bundle on every click keeps values from an earlier search out of this one.
        extras = new Bundle();

        // Unlike the base class onClick, no minimum length applies here, so an empty location is
        // still saved and sent.
        saveField("location", R.id.edit_search);
        saveSpinnerSelection("date", R.id.spinner_day);
        saveSpinnerSelection("time", R.id.spinner_time);
        // apply comes after every put; a put made after this line would not be persisted by it.
        prefsEditor.apply();

        // The cast fails with ClassCastException unless this object is a SearchActivity.
        SearchActivity searchActivity = (SearchActivity) getActivity();

        extras.putString("sourceKey", searchActivity.sourceKey);

        //packing and bundle searching info
        Intent intent = new Intent(rootView.getContext(), FilmpagerActivity.class);
        // extras must be complete before this call; later puts do not reach the intent.
        intent.putExtras(extras);
        startActivity(intent);

    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        onCreate(savedInstanceState);

        //inflate view layout LOC_ADVANCED
        rootView = inflater.inflate(R.layout.search_loc_advanced, container, false);

        //the search button
        Button searchButton = rootView.findViewById(R.id.bt_search);
        searchButton.setOnClickListener(this);

        final SearchActivity searchActivity = (SearchActivity) getActivity();
        activity = searchActivity;
        // The preference file is named after the package, so "location" is shared with
        // LocationSearchFragment and PersonSearchFragment.
        prefs = searchActivity.getSharedPreferences(searchActivity.getPackageName(), Context.MODE_PRIVATE);

        searchEditText = rootView.findViewById(R.id.edit_search);

        //fill spinner with day choices: today, tomorrow and the two following weekdays
        String[] dayChoices = new String[4];

        GregorianCalendar calendar = new GregorianCalendar();
        final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        final String[] weekArray = getResources().getStringArray(R.array.week_array);

        dayChoices[0] = getString(R.string.day_today);
        dayChoices[1] = getString(R.string.day_tomorrow);
        // DAY_OF_WEEK runs from 1 to 7, so the index is always 0..6 and week_array needs at least
        // 7 entries. For a value of 2, this gives index 3 and the next line gives 4. For a value
        // of 7, they give 1 and 2.
        dayChoices[2] = weekArray[(dayOfWeek + 1) % 7];
        dayChoices[3] = weekArray[(dayOfWeek + 2) % 7];


        //add adapter for the date spinner

        Spinner spinnerDate = rootView.findViewById(R.id.spinner_day);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(rootView.getContext(),
                R.layout.spinner_item, dayChoices);

        spinnerDate.setAdapter(adapter);
        // The date spinner always starts on today. Its saved position 0..3 counts days from the
        // day of the click, not a fixed date.
        spinnerDate.setSelection(0);

        //fill spinner with time choice text
        String[] timeChoices = getResources().getStringArray(R.array.time_array);

        Spinner timeSpinner = rootView.findViewById(R.id.spinner_time);
        ArrayAdapter<String> timeAdapter = new ArrayAdapter<>(
                rootView.getContext(), R.layout.spinner_item, timeChoices);
        timeAdapter.setDropDownViewResource(R.layout.spinner_item);

        timeSpinner.setAdapter(timeAdapter);
        timeSpinner.setSelection(0);


        HtmlUtils.loadBannerAd(getActivity());
        return rootView;
    }
}
