// Stands in for the image loader's OkHttp downloader (com.squareup.picasso.OkHttp3Downloader), which
// can't be had here: it fetches an image URL through the OkHttp client it is given.
package com.squareup.picasso;

import android.net.Uri;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttp3Downloader {

    private final OkHttpClient client;

    public OkHttp3Downloader(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Takes a Uri; the real load takes an OkHttp Request.
     */
    public Response load(Uri uri) throws IOException {
        return client.newCall(new okhttp3.Request.Builder().url(uri.toString()).build()).execute();
    }
}
