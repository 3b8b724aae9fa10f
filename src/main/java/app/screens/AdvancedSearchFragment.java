/*
 * Advanced search form that adds person, title and a language choice to the base query field.
 * onCreateView restores the text fields from the app's shared preferences and fills the language
 * spinner, recording in languages each label's index into lang_array. onClick reads the fields and
 * the chosen language back into both the preferences editor and a parameter bundle. It then opens
 * FilmpagerActivity with that bundle and the host SearchActivity's sourceKey. onCreateView must
 * run first, since it sets rootView, preferences and languages.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import app.net.HtmlUtils;
import app.runtime.AppUtil;

import com.lanrevo.android.filmfinder.R;
import com.lanrevo.android.filmfinder.activity.FilmpagerActivity;
import com.lanrevo.android.filmfinder.activity.SearchActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

public class AdvancedSearchFragment extends SearchFragment {

    @Override
    public final void onClick(View view) {
        // saveField writes into both editor and params, so both are created before its first call.
        editor = preferences.edit();
        params = new Bundle();

        saveField("query", R.id.edit_search);

        Spinner spinnerLang = rootView.findViewById(R.id.spinner_language);
        int langSelectedItemPosition = spinnerLang.getSelectedItemPosition();
        String langSelectedItem = (String) spinnerLang.getSelectedItem();

        // Spinner positions differ from lang_array indexes because labels are collator-sorted and
        // the system language may be pinned first. The label is therefore mapped back to its array
        // index, and the raw position is used only if the label is not in the map.
        Integer langPosition = (Integer) languages.get(langSelectedItem);
        if (langPosition != null) {
            langSelectedItemPosition = langPosition.intValue();
        }

        String language = getResources().getStringArray(R.array.lang_array)[langSelectedItemPosition];
        // The code is the trimmed text before the first hyphen; e.g. "en - English" saves "en".
        int sep = language.indexOf("-");
        String langCode = language.substring(0, sep).trim();
        editor.putString("language", langCode);
        params.putString("language", langCode);

        saveField("person", R.id.edit_person);
        saveField("title", R.id.edit_title);
        editor.apply();

        SearchActivity activity = (SearchActivity) getActivity();
        params.putString("sourceKey", activity.sourceKey);

        Intent intent = new Intent(this.rootView.getContext(), FilmpagerActivity.class);
        intent.putExtras(params);
        startActivity(intent);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.search_advanced, root, false);
        Button searchButton = rootView.findViewById(R.id.bt_search);
        searchButton.setOnClickListener(this);
        Context context = rootView.getContext();
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        restoreField("query", R.id.edit_search);
        restoreField("person", R.id.edit_person);
        restoreField("title", R.id.edit_title);
        String systemLanguageItem = null;
        String defaultLanguage = preferences.getString("language", null);

        Spinner spinnerLang = rootView.findViewById(R.id.spinner_language);
        String[] langArray = getResources().getStringArray(R.array.lang_array);

        // When no locale is set, this writes English into the shared static HtmlUtils.locale, not
        // into a local variable.
        if (HtmlUtils.locale == null) {
            HtmlUtils.locale = Locale.ENGLISH;
        }

        languages = new TreeMap<>(Collator.getInstance(HtmlUtils.locale));

        String selectedLanguage = null;
        for (int i = 0; i < langArray.length; i++) {
            // Entries are "code - name"; the name is used as the spinner label
            String[] values = langArray[i].split("- ");
            String name = values[0].trim();
            values[0] = name;
            // Without a "- " separator, the whole trimmed entry serves as both code and label.
            if (values.length >= 2) {
                name = values[1].trim();
            }
            // An entry starting with "- " has no code, and its label keeps that prefix.
            if (values[0].isEmpty()) {
                name = AppUtil.concat("- ", name);
            }

            if (values[0].equals(defaultLanguage)) {
                selectedLanguage = name;
            }

            if (values[0].equals(HtmlUtils.language)) {
                systemLanguageItem = name;
            }

            // A repeated label keeps the last index.
            languages.put(name, i);
        }

        // Build final list for the adapter:
        // 1. The item for HtmlUtils.language is added to the beginning
        // 2. Then all languages in collation order
        ArrayList<String> finalLanguagesList = new ArrayList<>();

        // Stays -1 until the saved language's label is placed; if nothing matches it stays -1, and
        // the selection defaults to the first item.
        int position = -1;

        if (systemLanguageItem != null) {
            finalLanguagesList.add(systemLanguageItem);

            if (systemLanguageItem.equals(selectedLanguage)) {
                position = 0;
            }
        }

        // The pinned system label appears again here in sorted order. position is set only once,
        // so a saved system language selects the pinned copy at 0.
        for (String key : (Set<String>) languages.keySet()) {
            if (position < 0 && key.equals(selectedLanguage)) {
                position = finalLanguagesList.size();
            }

            finalLanguagesList.add(key);
        }

        int selectedLanguagePosition = (position >= 0) ? position : 0;

        ArrayAdapter<String> adapter = new ArrayAdapter<>(rootView.getContext(), R.layout.spinner_item, finalLanguagesList);

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spinnerLang.setAdapter(adapter);
        spinnerLang.setSelection(selectedLanguagePosition);

        HtmlUtils.loadBannerAd(this.getActivity());
        return rootView;
    }
}
