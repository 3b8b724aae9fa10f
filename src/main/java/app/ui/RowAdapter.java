/*
 * Builds list rows for four owners: search sources on the main activity, films, persons and
 * offers. Each constructor fixes the layout and viewType. getView switches on viewType, casts the
 * owner and item to match, gets a row, and fills its text and images, loading images with Picasso.
 * It tags the row and its views with the item or a URL and makes the owner the click listener, so
 * the owner can tell from the tag what was tapped. Source and film rows are inflated on every
 * call, while person and offer rows reuse convertView unless it is an o4.b_2.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrevo.android.filmfinder.R;
import com.lanrevo.android.filmfinder.activity.MainActivity;

import app.model.CurrencyPrice;
import app.model.MediaItem;
import app.model.Offer;
import app.model.ResultItem;
import app.screens.CastPageFragment;
import app.screens.FilmPageFragment;
import app.screens.ItemViewHolder;
import app.screens.OfferPageFragment;
import app.source.FilmSource;
import androidx.appcompat.app.AppCompatActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used for lists.
 */
public final class RowAdapter extends ArrayAdapter {

    /**
     * Each constructor pairs an owner with a fixed viewType: 0 for sources, 1 for films, 2 for
     * offers and 3 for persons. getView casts owner and items to match, so these must stay in
     * step.
     */
    public final Object owner;
    public final int viewType;

    /**
     * Instantiate an adapter for a list of offers.
     *
     * @param offerPageFragment offer page
     * @param context           context
     * @param payload           offers to be shown
     */
    public RowAdapter(final OfferPageFragment offerPageFragment, final AppCompatActivity context,
            final List payload) {
        // Because getView is overridden, the layout passed to ArrayAdapter is used only by the
        // adapter's own methods, such as its drop-down view.
        super(context, R.layout.offer_row, payload);
        this.owner = offerPageFragment;
        this.viewType = 2;
    }

    /**
     * Instantiate an adapter for a list of persons.
     *
     * @param castPageFragment person page
     * @param context          context
     * @param payload          persons to be shown
     */
    public RowAdapter(final CastPageFragment castPageFragment, final AppCompatActivity context,
                      final List payload) {
        super(context, R.layout.person_row, payload);
        this.owner = castPageFragment;
        this.viewType = 3;
    }

    /**
     * Instantiate an adapter for a list of search results.
     *
     * @param filmPageFragment film page
     * @param context          context
     * @param payload          results to be shown
     */
    public RowAdapter(final FilmPageFragment filmPageFragment, final AppCompatActivity context,
            final ArrayList<?> payload) {
        super(context, R.layout.film_row, payload);
        this.owner = filmPageFragment;
        this.viewType = 1;
    }

    /**
     * Instantiate an adapter for a list of sources.
     *
     * @param mainActivity main activity
     * @param context      context
     * @param payload      sources to be shown
     */
    public RowAdapter(final MainActivity mainActivity, final MainActivity context,
            final ArrayList<?> payload) {
        super(context, R.layout.main_row, payload);
        this.owner = mainActivity;
        this.viewType = 0;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        final View row;
        // Only 0, 1 and 3 have their own branch; 2, like any other value, falls into the default
        // offer branch.
        switch(this.viewType) {
            case 0: {
                final FilmSource item = (FilmSource) this.getItem(position);
                final MainActivity mainActivity = (MainActivity) this.owner;
                final LayoutInflater inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final ImageView imageLogo;
                final ImageView imageFlag;
                final TextView textView;
                // A null source item gets a plain select_row with no tag and no click listener, so
                // tapping it reaches no owner.
                if(item == null) {
                    row = inflater.inflate(R.layout.select_row, parent, false);
                    return row;
                }
                row = inflater.inflate(R.layout.main_row, parent, false);
                imageLogo = (ImageView) row.findViewById(R.id.logo);
                // The logo is set as the background, not the image drawable.
                imageLogo.setBackgroundResource(item.logoResId);
                // The logo, flag, text and row are all tagged with the same FilmSource and report
                // to mainActivity, so a tap anywhere on the row gives the activity the source.
                imageLogo.setTag(item);
                imageLogo.setOnClickListener(mainActivity);
                imageFlag = (ImageView) row.findViewById(R.id.flag);
                final int flagId = item.flagResId;
                // A flag equal to R.drawable.empty hides the flag view with GONE, so it takes no
                // space and is not clickable.
                if (flagId == R.drawable.empty) {
                    imageFlag.setVisibility(View.GONE);
                } else {
                    imageFlag.setBackgroundResource(flagId);
                    imageFlag.setTag(item);
                    imageFlag.setOnClickListener(mainActivity);
                }
                textView = (TextView) row.findViewById(R.id.text);
                textView.setTag(item);
                textView.setOnClickListener(mainActivity);
                final int labelId = item.titleRes;
                // A positive titleRes is used as a string resource id; 0 or less falls back to the
                // plain name.
                if(labelId > 0) {
                    textView.setText(labelId);
                } else {
                    textView.setText(item.name);
                }
                row.setOnClickListener(mainActivity);
                row.setTag(item);
            }
            break;
            case 1: {
                final MediaItem item = (MediaItem) this.getItem(position);
                final FilmPageFragment filmPageFragment = (FilmPageFragment) this.owner;
                // convertView is not reused here, so a new row and a new holder are made for every
                // position.
                row = filmPageFragment.getActivity().getLayoutInflater().inflate(R.layout.film_row, parent, false);
                final ItemViewHolder viewHolder = new ItemViewHolder();
                viewHolder.title = (TextView) row.findViewById(R.id.text);
                viewHolder.image = (ImageView) row.findViewById(R.id.image);
                viewHolder.button = (Button) row.findViewById(R.id.button);
                // The holder is the row's tag; its item field is what the fragment's click handler
                // can read.
                row.setTag(viewHolder);
                row.setOnClickListener(filmPageFragment);
                String text = item.getFullTitle();
                String subtitle = item.getGenres();
                // Example: a full title "Title (2000)" with genres "Drama" becomes "Title
                // (2000)\nDrama". That text contains a newline, so the director is skipped.
                if(subtitle != null && ! subtitle.isEmpty()) {
                    text += '\n' + subtitle;
                }
                // The director line is added only when there are no genres and the title is under
                // 100 characters with no newline.
                if(text.length() < 100 && ! text.contains("\n")) {
                    // short single-line text: add the director
                    final String directedBy = item.getDirector();
                    if(directedBy != null && ! directedBy.isEmpty()) {
                        text += '\n' + filmPageFragment.getString(R.string.directed_by) + ": " + directedBy;
                    }
                }
                viewHolder.item = item;
                viewHolder.title.setText(text);
                final String reference = item.getImageUrl();
                // Without an image URL, the title is shown on a button in place of the image. Both
                // visibilities are set in each branch, so neither view is left in a stale state.
                if(reference == null || reference.isEmpty()) {
                    viewHolder.image.setVisibility(View.GONE);
                    viewHolder.button.setVisibility(View.VISIBLE);
                    viewHolder.button.setText(item.getTitle());
                } else {
                    viewHolder.button.setVisibility(View.GONE);
                    viewHolder.image.setVisibility(View.VISIBLE);
                    final Picasso imageDispatcher = Picasso.get();
                    final RequestCreator imageRequest = imageDispatcher.load(reference);
                    // The gallery thumbnail shows until Picasso finishes loading.
                    imageRequest.placeholder(android.R.drawable.gallery_thumb);
                    imageRequest.c = true;
                    imageRequest.d = true;
                    imageRequest.b.d = true;
                    imageRequest.into(viewHolder.image);
                }
            }
            break;
            case 3: {
                final CastPageFragment castPageFragment = (CastPageFragment) this.owner;
                final ResultItem item = (ResultItem) this.getItem(position);
                // When the root is not null, inflate(int, ViewGroup) attaches the layout to that
                // root and returns the root. Row is therefore a new LinearLayout that wraps
                // person_row, and findViewById still finds the views inside it.
                if(convertView == null || convertView instanceof o4.b_2) {
                    final Context context = castPageFragment.fragmentView.getContext();
                    final LayoutInflater layoutInflater = (LayoutInflater)
                            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = layoutInflater.inflate(R.layout.person_row, new LinearLayout(context));
                } else {
                    row = convertView;
                }
                final TextView nameView = (TextView) row.findViewById(R.id.text);
                // Each "(" starts a new line; for example "Name (Role)" is shown as
                // "Name\n(Role)".
                nameView.setText(item.getFullTitle().replace("(", "\n("));
                final TextView descriptionView = (TextView) row.findViewById(R.id.tv_description);
                final String description = item.info;
                // Visibility is set in both branches because a reused row may have hidden the
                // description before.
                if(description == null || description.isEmpty()) {
                    descriptionView.setVisibility(View.GONE);
                } else {
                    descriptionView.setVisibility(View.VISIBLE);
                    descriptionView.setText(description);
                }
                final ImageView imagePersonView = (ImageView) row.findViewById(R.id.image_person);
                final String personUrl = item.getImageUrl();
                if(personUrl == null || personUrl.isEmpty()) {
                    imagePersonView.setVisibility(View.GONE);
                } else {
                    imagePersonView.setVisibility(View.VISIBLE);
                    final Picasso imageDispatcher = Picasso.get();
                    final RequestCreator imageRequest = imageDispatcher.load(personUrl);
                    imageRequest.placeholder(R.drawable.empty);
                    imageRequest.c = true;
                    imageRequest.d = true;
                    imageRequest.b.d = true;
                    imageRequest.into(imagePersonView);
                }
                // The person image is tagged with its URL, or with item.id when the URL is null.
                // An empty URL stays as the tag even though the image is hidden.
                String whoUrl = personUrl;
                if(whoUrl == null) {
                    whoUrl = item.id;
                }
                imagePersonView.setTag(whoUrl);
                final String role = item.getFullTitle();
                // The unmodified full title, without the added line break, is the content
                // description.
                imagePersonView.setContentDescription(role);
                imagePersonView.setOnClickListener(castPageFragment);
                final ImageView imageCharacterView = (ImageView) row.findViewById(R.id.image_character);
                final String characterUrl = item.characterImageUrl;
                // Only a null URL hides the character image; any other value is handed to Picasso.
                if(characterUrl == null) {
                    imageCharacterView.setVisibility(View.GONE);
                } else {
                    imageCharacterView.setVisibility(View.VISIBLE);
                    final Picasso imageDispatcher = Picasso.get();
                    final RequestCreator imageRequest = imageDispatcher.load(characterUrl);
                    imageRequest.placeholder(R.drawable.empty);
                    imageRequest.c = true;
                    imageRequest.d = true;
                    imageRequest.b.d = true;
                    imageRequest.into(imageCharacterView);
                }
                // The tag is null when there is no character image.
                imageCharacterView.setTag(characterUrl);
                imageCharacterView.setOnClickListener(castPageFragment);
                // The row tag falls back from item.url to the person image URL and then to
                // item.id. For example, with url null and image URL "u", the tag is "u".
                String detailId = item.url;
                if(detailId == null) {
                    detailId = personUrl;
                    if(detailId == null) {
                        detailId = item.id;
                    }
                }
                row.setTag(detailId);
                row.setOnClickListener(castPageFragment);
            }
            break;
            default: {
                final OfferPageFragment offerPageFragment = (OfferPageFragment) this.owner;
                final Offer offer = (Offer) this.getItem(position);
                if(convertView == null || convertView instanceof o4.b_2) {
                    final Context context = offerPageFragment.fragmentView.getContext();
                    final LayoutInflater layoutInflater = (LayoutInflater)
                            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = layoutInflater.inflate(R.layout.offer_row, new LinearLayout(context));
                } else {
                    row = convertView;
                }
                // The row and the logo carry the same offer.url, so tapping either reports the
                // same link to the fragment.
                row.setTag(offer.url);
                row.setOnClickListener(offerPageFragment);
                final TextView titleView = (TextView) row.findViewById(R.id.tv_title);
                titleView.setText(offer.sellerName);
                final TextView priceView = (TextView) row.findViewById(R.id.tv_price);
                // curPrice is read without a null check. Example price texts: currency "EUR" with
                // price 9.99 gives "EUR 9.99", currency alone gives "EUR", and price alone gives
                // "9.99".
                final CurrencyPrice curPrice = offer.curPrice;
                final BigDecimal price = curPrice.price;
                final String currency = curPrice.currency;
                final String priceText;
                if(currency == null && price == null) {
                    priceText = null;
                } else {
                    final StringBuilder builder = new StringBuilder();
                    if(currency != null) {
                        builder.append(currency);
                    }
                    if(price != null) {
                        if(builder.length() > 0) {
                            builder.append(" ");
                        }
                        builder.append(price.toString());
                    }
                    priceText = builder.toString();
                }
                final String flagEmoji = offer.sellerFlag;
                // When both currency and price are null, only the seller flag is shown; otherwise
                // the price goes on a second line under it.
                priceView.setText(priceText != null ? flagEmoji + "\n" + priceText : flagEmoji);
                final ImageView logoView = (ImageView) row.findViewById(R.id.iv_thumbnail);
                final String sellerLogoUrl = offer.sellerUrl;
                // With no logo URL, a static thumbnail is set as the background, and a reused
                // row's logo, loaded or on its way, is dropped.
                if(sellerLogoUrl == null || sellerLogoUrl.isEmpty()) {
                    Picasso.get().cancelExistingRequest(logoView);
                    logoView.setImageDrawable(null);
                    logoView.setBackgroundResource(android.R.drawable.gallery_thumb);
                } else {
                    final Picasso imageDispatcher = Picasso.get();
                    final RequestCreator imageRequest = imageDispatcher.load(sellerLogoUrl);
                    imageRequest.f = android.R.drawable.gallery_thumb;
                    imageRequest.placeholder(android.R.drawable.gallery_thumb);
                    imageRequest.c = true;
                    imageRequest.d = true;
                    imageRequest.b.d = true;
                    imageRequest.into(logoView);
                }
                logoView.setTag(offer.url);
                logoView.setOnClickListener(offerPageFragment);
            }
        }
        // Every branch assigns row before reaching here; only the null-source case returns early.
        return row;
    }

}
