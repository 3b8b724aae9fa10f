/*
 * A single shared HTTP helper that makes blocking GET and POST requests through one lazily built
 * OkHttpClient and returns the response body as a String, or null when an IOException occurs. Each
 * request method adds the same two headers and the same max-stale cache policy. The client gets a
 * disk cache only if activity is set before the first request, because getClient builds the client
 * once and reuses it for every later call.
 */
package app.net;

import android.content.Context;

import com.lanrevo.android.filmfinder.activity.MainActivity;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class HttpRequester {
    /**
     * Null if the media type string fails to parse; postString then creates its body with a null
     * type.
     */
    public static final MediaType JSON_MEDIA_TYPE;

    public static final HttpRequester INSTANCE;
    public final CacheControl cacheControl;
    public OkHttpClient cachedClient = null;
    public MainActivity activity = null;

    static {
        MediaType mediaType = null;
        try {
            mediaType = MediaType.parse("application/json; charset=utf-8");
        } catch (IllegalArgumentException exception) {
            // an unparsable media type leaves it null
        }
        JSON_MEDIA_TYPE = mediaType;
        INSTANCE = new HttpRequester();
    }

    public HttpRequester() {
        // 12 hours in seconds, clamped to the int range
        long seconds = TimeUnit.MILLISECONDS.toSeconds(43200000);
        // The cache may serve a stored response up to 43200 seconds past its expiry before going
        // to the network; the clamp never applies to that value.
        cacheControl = new CacheControl.Builder().maxStale(
                seconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) seconds,
                TimeUnit.SECONDS).build();
    }

    public final OkHttpClient getClient() {
        if (cachedClient == null) {
            Context context = activity;

            // With no activity on the first call the client is built with no cache, and it stays
            // that way because it is never rebuilt.
            Cache cache = (context == null)
                    ? null
                    : new Cache(context.getCacheDir(), 10L * 1024 * 1024);

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cache(cache);

            cachedClient = builder.build();
        }
        return cachedClient;
    }

    public final String fetchString(String endpoint, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        // header replaces any earlier value under the name, while addHeader appends another one.
        builder.header("X-Client-Type", "Android");
        builder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
        builder.cacheControl(cacheControl);
        builder.url(endpoint);

        // headers must not be null here; entries whose value is null are skipped.
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            if (value != null) {
                builder.addHeader(key, value);
            }
        }
        Request request = builder.build();

        OkHttpClient client = getClient();
        Call call = client.newCall(request);

        String result = null;
        // The response is closed even on failure, and the status code is not checked, so an error
        // page's body is returned like any other.
        try (Response response = call.execute()) {
            try (ResponseBody body = response.body()) {
                result = body.string();
            }
        } catch (IOException exception) {
            // The failure is only logged, so the caller sees null.
            exception.printStackTrace();

        }

        return result;
    }

    public final String fetchText(String endpoint, String charset) {
        Request.Builder builder = new Request.Builder();
        builder.header("X-Client-Type", "Android");
        builder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
        builder.cacheControl(cacheControl);
        builder.url(endpoint);

        if (charset != null) {
            // The charset goes out as the request's Content-Type header.
            builder.addHeader("Content-Type", "text/plain; charset=" + charset);
        }
        Request request = builder.build();

        OkHttpClient client = getClient();
        Call call = client.newCall(request);

        String result = null;
        try (Response response = call.execute()) {
            try (ResponseBody body = response.body()) {
                // body.string() decodes using the charset declared by the response, with UTF-8 as
                // the default.
                if (charset == null) {
                    result = body.string();
                } else {
                    // An unknown name throws an unchecked exception, which the IOException handler
                    // below does not catch.
                    Charset charsetType = Charset.forName(charset);
                    // The named charset, for example ISO-8859-1, is used whatever the response
                    // declares.
                    result = body.source().readString(charsetType);
                }
            }
        } catch (IOException exception) {
            exception.printStackTrace();

        }

        return result;
    }

    public final String postString(String endpoint, String jsonData, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder();
        builder.header("X-Client-Type", "Android");
        builder.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
        builder.cacheControl(cacheControl);
        builder.url(endpoint);

        if (headers != null) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                builder.addHeader(key, value);
            }
        }

        // jsonData is sent as the POST body, tagged with JSON_MEDIA_TYPE.
        builder.method("POST", RequestBody.create(jsonData, JSON_MEDIA_TYPE));
        Request request = builder.build();

        OkHttpClient client = getClient();
        Call call = client.newCall(request);

        String result = null;
        try (Response response = call.execute()) {
            try (ResponseBody body = response.body()) {
                result = body.string();
            }
        } catch (IOException exception) {
            exception.printStackTrace();

        }

        return result;
    }
}
