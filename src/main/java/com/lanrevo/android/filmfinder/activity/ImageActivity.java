/*
 * Full-screen view of one image. It loads the url in the "image" extra into an ImageView through
 * the shared Picasso instance and shows the "name" extra as text. Tapping the image or the action
 * bar's home button closes the screen. A cancelled result is set before anything else, so the
 * caller always receives RESULT_CANCELED.
 */
package com.lanrevo.android.filmfinder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.net.HtmlUtils;

import com.lanrevo.android.filmfinder.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Shows one image
 */
public class ImageActivity extends Activity implements View.OnClickListener {


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imview) {
            finish();
        }
    }



    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        setContentView(R.layout.image);

        HtmlUtils.loadBannerAd(this);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        ImageView imageView = findViewById(R.id.imview);
        imageView.setOnClickListener(this);

        String imageUrl = extras.getString("image");
        // A null or empty url skips loading, and the view keeps whatever the layout gives it.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            RequestCreator r = Picasso.get().load(imageUrl);
            r.d = true;
            r.b.d = true;
            r.into(imageView);
        }

        TextView nameView = findViewById(R.id.name);
        nameView.setText(extras.getString("name"));
        // The action bar may be absent, depending on the theme, so it is checked before use.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }




    // MENU
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home behaves like back and simply closes this screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
