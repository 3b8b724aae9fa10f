/*
 * First details page inside DetailsActivity: it fills the overview layout from the host's
 * MovieDetails and routes clicks by view id. onCreateView shows the poster or a title button, a
 * rating block, a trailer button, the title, the description, an HTML summary of labeled fields
 * and an offer button. It tags each view with the URL or intent its click needs. onClick starts
 * the trailer intent, opens the poster in ImageActivity, switches the host's ViewPager2 to page 1
 * or 2, or opens original_url in a viewer app. The host must be a DetailsActivity, and activity is
 * set only in onCreateView.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.lanrevo.android.filmfinder.R;
import com.lanrevo.android.filmfinder.activity.DetailsActivity;
import com.lanrevo.android.filmfinder.activity.ImageActivity;

import app.model.MovieDetails;
import app.net.HtmlUtils;

import app.fragment.HostedFragment;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;

public class OverviewFragment extends HostedFragment implements View.OnClickListener {
    public View view;
    public String sourceKey;
    public DetailsActivity activity;

    @Override
    public final void onClick(View view) {
        // activity is set in onCreateView, so clicks before onCreateView has run would fail here.
        ViewPager2 viewPager = this.activity.pager;
        Intent intent;
        int id = view.getId();
        // The trailer intent was built by the host and stored as this button's tag in
        // onCreateView.
        if (id == R.id.bt_preview) {
            this.startActivity((Intent) view.getTag());
            return;
        } else if (id == R.id.image) {
            intent = new Intent(this.activity, ImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("image", (String) view.getTag());
            bundle.putString("name", (String) view.getContentDescription());
            intent.putExtras(bundle);
            this.startActivity(intent);
            return;
        } else if (id != R.id.tv_description && id != R.id.la_rating) {
            if (id == R.id.bt_offer) {
                // Reached only from the offer button, which is shown only when the host's item has
                // extras.
                viewPager.setCurrentItem(1);
                return;
            } else if (id == R.id.tv_supplement) {
                // If the details carry row items (the list the cast page shows), the supplement
                // switches to page 2; otherwise it falls back to its original_url tag.
                if (!this.activity.item.items.isEmpty()) {
                    viewPager.setCurrentItem(2);
                    return;
                }

                String content = (String) view.getTag();
                if (content != null && content.startsWith("http")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
                    this.startActivity(intent);
                    return;
                }
            }
            return;
        } else {
            String content = (String) view.getTag();
            if (content != null && content.startsWith("http")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
                this.startActivity(intent);
            }
            return;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        this.onCreate(bundle);
        this.view = inflater.inflate(R.layout.overview, vg, false);
        this.sourceKey = this.arguments.getString("sourceKey");
        // source_ first holds the host activity, then from the next lines the poster ImageView.
        Object source_ = this.activity = (DetailsActivity) this.getActivity();
        MovieDetails movieDetails = ((DetailsActivity) source_).item;
        source_ = this.view.findViewById(R.id.image);
        ((View) source_).setOnClickListener(this);
        Button button = this.view.findViewById(R.id.button);
        String imageUrl = movieDetails.getValue("image");
        // A non-empty image URL shows the poster through Picasso; otherwise the poster is hidden
        // and a button shows the title instead.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            button.setVisibility(View.GONE);
            ((ImageView) source_).setVisibility(View.VISIBLE);
            RequestCreator request = Picasso.get().load(imageUrl);
            request.placeholder(android.R.drawable.gallery_thumb);
            request.c = true;
            request.d = true;
            request.b.d = true;
            request.into((ImageView) source_);
        } else {
            ((View) source_).setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
            button.setText((CharSequence) movieDetails.getTitle());
        }

        // The click tag falls back to the thumbnail only when image is null, and it is set even
        // when the poster is hidden.
        String image = movieDetails.getValue("image");
        if (image == null) {
            image = movieDetails.getValue("thumbnail");
        }
        ((View) source_).setTag(image);
        ((View) source_).setContentDescription((CharSequence) movieDetails.getFullTitle());
        String link = movieDetails.getValue("original_url");
        View ratingLayout = this.view.findViewById(R.id.la_rating);
        // Without original_url the whole rating block is hidden; with it, a click on the block
        // opens that URL.
        if (link == null) {
            ratingLayout.setVisibility(View.GONE);
        } else {
            ratingLayout.setOnClickListener(this);
            ratingLayout.setTag(link);
            ImageView ratingImage = this.view.findViewById(R.id.image_rating);
            TextView ratingTextView = this.view.findViewById(R.id.tv_rating);
            TextView ratingVotesTextView = this.view.findViewById(R.id.tv_votes);
            String ratingSrc = movieDetails.getValue("image_rating");
            RequestCreator request;
            // Rating sources are tried in order. First comes an image_rating picture, then the
            // rtg_rating and rtg_votes pair, which needs both values, then rtg1 and rtg2, where
            // either one suffices; with none, the block is hidden.
            if (ratingSrc == null) {
                ratingImage.setVisibility(View.GONE);
                String rating = movieDetails.getValue("rtg_rating");
                String votes = movieDetails.getValue("rtg_votes");
                if (rating != null && votes != null) {
                    ratingTextView.setText(rating);
                    ratingVotesTextView.setText(votes);
                } else {
                    rating = movieDetails.getValue("rtg1");
                    votes = movieDetails.getValue("rtg2");
                    if (rating == null && votes == null) {
                        ratingLayout.setVisibility(View.GONE);
                    } else {
                        ratingTextView.setText(rating);
                        ratingVotesTextView.setText(votes);
                    }
                }
            } else {
                // The rating image replaces the text and is shown on a white background.
                ratingLayout.setBackgroundColor(Color.WHITE);
                ratingTextView.setVisibility(View.GONE);
                ratingVotesTextView.setVisibility(View.GONE);
                request = Picasso.get().load(ratingSrc);
                request.placeholder(R.drawable.empty);
                request.c = true;
                request.d = true;
                request.b.d = true;
                request.into(ratingImage);
            }
        }

        View previewButton = this.view.findViewById(R.id.bt_preview);
        Intent intent = this.activity.buildTrailerIntent();
        // INVISIBLE, not GONE, so the button keeps its space in the layout.
        if (intent == null) {
            previewButton.setVisibility(View.INVISIBLE);
        } else {
            previewButton.setVisibility(View.VISIBLE);
            previewButton.setOnClickListener(this);
            previewButton.setTag(intent);
        }
        ((TextView) this.view.findViewById(R.id.tv_title)).setText((CharSequence) movieDetails.getFullTitle());

        TextView descriptionTextView = this.view.findViewById(R.id.tv_description);
        // The overview value is passed through fromHtmlToText before display, and the tag routes
        // clicks on it to original_url.
        descriptionTextView.setText(HtmlUtils.fromHtmlToText(movieDetails.getValue("overview")));
        descriptionTextView.setTag(movieDetails.getValue("original_url"));
        descriptionTextView.setOnClickListener(this);

        TextView supplementTextView = this.view.findViewById(R.id.tv_supplement);
        HashMap cache = DetailsActivity.cache;
        Context context = this.activity;
        // The label cache is static on DetailsActivity and is filled only when empty, so every
        // later fragment reuses the strings read here the first time.
        if (cache.isEmpty()) {
            cache.put("genres", context.getString(R.string.genres));
            cache.put("studio", context.getString(R.string.studio));
            cache.put("producer", context.getString(R.string.producer));
            cache.put("directed", context.getString(R.string.directed_by));
            cache.put("written", context.getString(R.string.written_by));
            cache.put("cast", context.getString(R.string.cast));
            cache.put("runtime", context.getString(R.string.runtime));
            cache.put("minutes", context.getString(R.string.minutes));
            cache.put("music", context.getString(R.string.music));
            cache.put("language", context.getString(R.string.language));
        }

        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Walks the first ten entries of MovieDetails.KEYS, which must hold at least ten, building
        // HTML lines of a bold label and a value.
        while (i < 10) {
            String key = MovieDetails.KEYS[i];
            String value = movieDetails.getValue(key);
            // Values of two characters or fewer are skipped, except runtime. E.g. runtime "95" is
            // kept and shown as the runtime label, "95" and the minutes label, while a
            // two-character genres value is dropped.
            if (value != null && (value.length() > 2 || key.equals("runtime"))) {
                String label = (String) cache.get(key);
                // subtitle gets a blank line before it, and overview gets one after it.
                if (key.equals("subtitle")) {
                    sb.append("<br/>");
                }
                // A key with no cached label is appended without a bold prefix.
                if (label != null) {
                    sb.append("<b>");
                    sb.append(label);
                    sb.append(":</b> ");
                }
                sb.append(value);
                // A runtime of bare minutes gets the minutes label; one with its own unit is kept.
                if (key.equals("runtime") && value.matches("\\d+")) {
                    sb.append(" ");
                    sb.append(cache.get("minutes"));
                }
                if (key.equals("overview")) {
                    sb.append("<br/>");
                }
                sb.append("<br/>");
            }
            i += 1;
        }

        supplementTextView.setText(HtmlUtils.fromHtmlToText(sb.toString()));
        supplementTextView.setTag(movieDetails.getValue("original_url"));
        supplementTextView.setOnClickListener(this);
        View offerButton = this.view.findViewById(R.id.bt_offer);
        // Offers are never shown for the source named "Google Movies"; for other sources they are
        // shown only when the host's item has a non-empty extras list.
        String offerName = "Google Movies";
        ArrayList items = this.activity.item.extras;
        boolean hasOffers = false;
        if (!offerName.equals(this.sourceKey)) {
            if (items != null && !items.isEmpty()) {
                hasOffers = true;
            }

            if (!hasOffers) {
                offerButton.setVisibility(View.GONE);
            } else {
                offerButton.setOnClickListener(this);
            }
        } else {
            offerButton.setVisibility(View.GONE);
        }

        HtmlUtils.loadBannerAd(this.getActivity());
        return this.view;
    }
}
