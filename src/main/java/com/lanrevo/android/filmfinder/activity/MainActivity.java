/*
 * Shows the app's main screen: a list of film sources, taken from the source registry, sorted by
 * name and filtered by each source's on/off setting. onCreate first copies the device locale into
 * static HtmlUtils fields and gives the HttpRequester singleton this activity. Only then does it
 * set up the toolbar, back handling, the consent check and an interstitial load. onResume rebuilds
 * the list every time. A tap on a row opens the search screen for that source.
 */
package com.lanrevo.android.filmfinder.activity;

import app.net.HtmlUtils;
import app.net.HttpRequester;
import app.net.SourceRegistry;

import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import ads_mobile_sdk.ut0;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import activity.HostActivity;



import com.lanrevo.android.filmfinder.R;


import app.source.FilmSource;








import app.ui.BackPressCallback;
import app.ui.ConsentFormLoader;
import app.ui.FinishOnClickListener;
import app.ui.RowAdapter;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Locale;
import java.util.concurrent.Executor;

public class MainActivity extends HostActivity implements View.OnClickListener {

   /**
    * Created in onCreate; its update request calls loadConsentForm when it completes.
    */
   public ConsentInformation consentManager;

   /** The interstitial ad, once one is loaded (the ads stand-in never loads one). */
   public static InterstitialAd interstitialAd;

   /**
    * Ad unit name passed to InterstitialAd.load in onCreate.
    */
   public static final String AD_UNIT_ID = "interstitial";

   /**
    * Bound in onCreate; onResume replaces its adapter each time.
    */
   public ListView list;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The sources read these; the disk cache needs the activity.
      HtmlUtils.locale = getResources().getConfiguration().getLocales().get(0);
      HtmlUtils.language = HtmlUtils.locale.getLanguage();
      // Lowercased with Locale.ROOT so the result does not depend on the device's own casing
      // rules, e.g. "US" becomes "us".
      HtmlUtils.country = HtmlUtils.locale.getCountry().toLowerCase(Locale.ROOT);
      // Set before any source issues a request, since the requester needs the activity.
      HttpRequester.INSTANCE.activity = this;

      setContentView(R.layout.main);
      Toolbar toolbar = findViewById(R.id.my_toolbar);
      setActionBar(toolbar);
      list = findViewById(android.R.id.list);

      backPressedController.addCallback(this, new BackPressCallback(this));

      consentManager = new ConsentInformation(this);
      // The method reference defers the consent form until the consent info update has finished.
      consentManager.requestConsentInfoUpdate(this::loadConsentForm);
      InterstitialAd.load(this, AD_UNIT_ID, new InterstitialAd.LoadCallback() {
         @Override
         public void onAdLoaded(InterstitialAd ad) {
            interstitialAd = ad;
         }

         @Override
         public void onAdFailedToLoad(String error) {
            // A failed load clears the static field, so any ad kept from an earlier load is
            // dropped.
            interstitialAd = null;
         }
      });
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The settings may have changed while another screen was shown.
      ArrayList<FilmSource> shown = new ArrayList<>();
      for (FilmSource source : sortedSources()) {
         if (isEnabled(this, source)) {
            shown.add(source);
         }
      }
      // The activity is passed twice: once as the context and once as the click listener for the
      // rows.
      list.setAdapter(new RowAdapter(this, this, shown));
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.main_menu, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.action_settings) {
         startActivity(new Intent(this, SettingsActivity.class));
         return true;
      } else if (item.getItemId() == R.id.action_links) {
         startActivity(new Intent(this, LinksActivity.class));
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   /** A tap on a source's logo, flag or name opens its search screen. */
   @Override
   public void onClick(View view) {
      // The view's tag must hold a FilmSource; a view without one fails this cast.
      FilmSource source = (FilmSource) view.getTag();
      Intent intent = new Intent(this, SearchActivity.class);
      // The source name is also the registry and preference key, so the search screen can look the
      // source up by it.
      intent.putExtra("sourceKey", source.name);
      startActivity(intent);
   }

   /** Asks whether to leave; yes finishes the app's main screen. */
   public void showConfirmDialog() {
      new AlertDialog.Builder(this)
            .setMessage(R.string.leave_question)
            .setPositiveButton(R.string.yes, new FinishOnClickListener(this))
            .setNegativeButton(R.string.no, null)
            .show();
   }

   public void loadConsentForm() {
      ConsentForm.load(this, new ConsentFormLoader(this));
   }

   /** The app's preferences file, named after the package, as the search screens use it. */
   public static SharedPreferences preferences(Context context) {
      return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
   }

   /** Every source is shown until it is switched off in the settings. */
   public static boolean isEnabled(Context context, FilmSource source) {
      // A source with no stored value reads as true, so it is shown.
      return preferences(context).getBoolean(source.name, true);
   }

   public static ArrayList<FilmSource> sortedSources() {
      // Copies the values into a new list, so sorting never reorders the registry's map.
      ArrayList<FilmSource> sources = new ArrayList<>(SourceRegistry.sourcesByName.values());
      // Ignores case, so e.g. "imdb" and "Allocine" sort as "Allocine", "imdb".
      sources.sort((a, b) -> a.name.compareToIgnoreCase(b.name));
      return sources;
   }
}
