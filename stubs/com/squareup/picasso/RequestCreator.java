// Stands in for the image loader's RequestCreator (com.squareup.picasso), which can't be had here:
// one image request, its placeholder and error resources, and the ImageView it goes into.
package com.squareup.picasso;

import android.net.Uri;
import android.widget.ImageView;

import image.ImageAction;

public class RequestCreator {

    private final Picasso picasso;
    // the request data
    public final Request.Builder b;
    // noFade: this loader never fades an image in
    public boolean c;
    // fit: size the image to the target, when the target already has a size
    public boolean d;
    // the error resource
    public int f;
    private int placeholderResId;

    RequestCreator(Picasso picasso, Uri uri) {
        this.picasso = picasso;
        b = new Request.Builder(uri);
    }

    public RequestCreator placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public void into(ImageView target) {
        // A target not laid out yet loads at full size here, where the real fit waits for layout
        // first.
        if (d && target.getWidth() > 0 && target.getHeight() > 0) {
            b.targetWidth = target.getWidth();
            b.targetHeight = target.getHeight();
        }
        if (placeholderResId != 0) {
            target.setImageResource(placeholderResId);
        } else {
            target.setImageDrawable(null);
        }
        picasso.submit(target, new ImageAction(picasso, target, b.build(), f));
    }
}
