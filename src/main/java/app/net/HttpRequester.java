package app.net;

import android.content.Context;

import com.lanrevo.android.filmfinder.activity.MainActivity;

import g8.a0_2;
import g8.b0_2;
import g8.c0_2;
import g8.e0;
import g8.f0_2;
import g8.h;
import g8.i_2;
import g8.j0;
import g8.m0_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Shared through INSTANCE. The client is built lazily on the first request and reused after that.
 */
public final class HttpRequester {
    public static final a0_2 JSON_MEDIA_TYPE;

    public static final HttpRequester INSTANCE;
    public final i_2 connectionSpec;
    public c0_2 cachedClient = null;
    public MainActivity activity = null;

    static {
        a0_2 mediaType = null;
        try {
            mediaType = d4.f_2.p("application/json; charset=utf-8");
        } catch (IllegalArgumentException exception) {
            // an unparsable media type leaves it null
        }
        // Stays null if parsing failed. In that case null is passed as-is to every POST body.
        JSON_MEDIA_TYPE = mediaType;
        INSTANCE = new HttpRequester();
    }

    public HttpRequester() {
        // 12 hours in seconds, clamped to the int range
        long seconds = TimeUnit.MILLISECONDS.toSeconds(43200000);
        // 43200000 ms is 43200 s, far below Integer.MAX_VALUE, so the clamp never changes the
        // value here.
        connectionSpec = new i_2(
                false,
                false,
                -1,
                -1,
                false,
                false,
                false,
                seconds > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) seconds,
                -1,
                false,
                false,
                false,
                null);
    }

    public final c0_2 getClient() {
        // Built only once, so a later change to activity does not affect the cached client.
        if (cachedClient == null) {
            Context context = activity;

            // If activity is unset at first use, the client is cached without a disk store for the
            // rest of the process. The size is 10 * 1024 * 1024 = 10485760 bytes in the app cache
            // directory.
            h cache = (context == null)
                    ? null
                    : new h(context.getCacheDir(), 10L * 1024 * 1024);

            b0_2 builder = new b0_2();
            builder.k_2 = cache;
            c0_2 client = new c0_2(builder);

            cachedClient = client;
        }
        return cachedClient;
    }

    public final String fetchString(String endpoint, Map<String, String> headers) {
        e0 builder = new e0();
        builder.d("X-Client-Type", "Android");
        builder.a("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
        builder.c(connectionSpec);
        builder.f(endpoint);

        // headers must not be null here. Entries with null values are skipped.
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            if (value != null) {
                builder.a(key, value);
            }
        }
        f0_2 request = builder.b();

        c0_2 client = getClient();
        k8.i_2 call = new k8.i_2(client, request);

        // Stays null when the call throws IOException, so callers must handle a null result.
        String result = null;
        // The body is closed first, then the response.
        try (j0 response = call.e()) {
            try (m0_2 body = response.g) {
                result = body.string();
            }
        } catch (IOException exception) {
            exception.printStackTrace();

        }

        return result;
    }

    public final String fetchText(String endpoint, String charset) {
        e0 builder = new e0();
        builder.d("X-Client-Type", "Android");
        builder.a("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
        builder.c(connectionSpec);
        builder.f(endpoint);

        // Only a non-null charset adds this header and changes how the body is decoded below.
        if (charset != null) {
            builder.a("Content-Type", "text/plain; charset=" + charset);
        }
        f0_2 request = builder.b();

        c0_2 client = getClient();
        k8.i_2 call = new k8.i_2(client, request);

        String result = null;
        try (j0 response = call.e()) {
            try (m0_2 body = response.g) {
                if (charset == null) {
                    result = body.string();
                } else {
                    // An unknown or illegal charset name throws an unchecked exception, which the
                    // IOException catch does not handle.
                    Charset charsetType = Charset.forName(charset);
                    result = body.source().H(charsetType);
                }
            }
        } catch (IOException exception) {
            exception.printStackTrace();

        }

        return result;
    }

    public final String postString(String endpoint, String jsonData, Map<String, String> headers) {
        e0 request = new e0();
        request.d("X-Client-Type", "Android");
        request.a("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
        request.c(connectionSpec);
        request.f(endpoint);

        // Unlike fetchString, a null map is allowed here, and null values are passed through
        // unfiltered.
        if (headers != null) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                request.a(key, value);
            }
        }

        request.e("POST", p8.d_2.e(jsonData, JSON_MEDIA_TYPE));
        f0_2 requestData = request.b();

        c0_2 client = getClient();
        k8.i_2 call = new k8.i_2(client, requestData);

        String result = null;
        try (j0 response = call.e()) {
            try (m0_2 body0 = response.g) {
                result = body0.string();
            }
        } catch (IOException exception) {
            exception.printStackTrace();

        }

        return result;
    }
}
