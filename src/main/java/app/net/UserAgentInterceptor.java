/*
 * Sets one fixed desktop browser User-Agent on each request before it goes on down the OkHttp
 * chain.
 */
package app.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request of the client it is added to with the same browser User-Agent header that
 * HttpRequester puts on its own requests.
 */
public class UserAgentInterceptor implements Interceptor {

    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent the request already carries instead of adding a second
        // one.
        Request request = chain.request().newBuilder()
                .header("User-Agent", USER_AGENT)
                .build();
        // Only the request is changed; the response is returned as the chain gives it.
        return chain.proceed(request);
    }
}
