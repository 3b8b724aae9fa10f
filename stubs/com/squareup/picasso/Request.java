// Stands in for the image loader's request data (com.squareup.picasso.Request and its Builder),
// which can't be had here: the URL and how the image is sized for its target.
package com.squareup.picasso;

import android.net.Uri;

public final class Request {

    public final Uri uri;
    public final int targetWidth;
    public final int targetHeight;
    public final boolean centerInside;
    public final String key;

    Request(Uri uri, int targetWidth, int targetHeight, boolean centerInside) {
        this.uri = uri;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.centerInside = centerInside;
        // Only size and centerInside enter the key here; the real key also records rotation,
        // transformations and other options.
        key = targetWidth == 0 ? uri.toString() : uri + "\n" + targetWidth + "x" + targetHeight + (centerInside ? " inside" : "");
    }

    public static final class Builder {

        final Uri uri;
        int targetWidth;
        int targetHeight;
        // centerInside: scale into the target size keeping the aspect ratio
        public boolean d;

        Builder(Uri uri) {
            this.uri = uri;
        }

        Request build() {
            return new Request(uri, targetWidth, targetHeight, d);
        }
    }
}
