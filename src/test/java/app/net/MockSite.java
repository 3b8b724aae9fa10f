/*
 * Serves as a JUnit rule around a MockWebServer. The rule starts the server on the loopback
 * address before each test and shuts it down after. Tests build URLs against it with url, queue
 * bodies with answer, and read the requests back in order with nextPath.
 */
package app.net;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.rules.ExternalResource;

/** A MockWebServer on 127.0.0.1 that answers with the bodies a test gives, in order. */
public final class MockSite extends ExternalResource {
    /**
     * Public so that a test can reach the server's host name and port directly.
     */
    public final MockWebServer server = new MockWebServer();

    @Override
    protected void before() throws IOException {
        // Port 0 takes any free port, so each test gets its own address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    @Override
    protected void after() {
        try {
            // A failing shutdown is ignored so that it cannot mask the test's own outcome.
            server.shutdown();
        } catch (IOException ignored) {
        }
    }

    /** The server's URL for path (placeholders such as QQQ stay in it). */
    public String url(String path) {
        // server.url("/") already ends in a slash, so the path's leading slash is dropped. For
        // example, /a?q=QQQ becomes the server root followed by a?q=QQQ.
        return server.url("/").toString() + path.substring(1);
    }

    public void answer(String... bodies) {
        for (String body : bodies) {
            // Each request takes the next queued body, so bodies must be queued in the order the
            // code under test makes its requests.
            server.enqueue(new MockResponse().setBody(body));
        }
    }

    /** The search parameters a source gets for query on the 0-based results page position. */
    public static HashMap<String, String> query(String query, String position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("query", query);
        params.put("position", position);
        return params;
    }

    public String nextPath() throws InterruptedException {
        // takeRequest waits for the next request, so a call that made no request blocks here. The
        // returned path includes the query string.
        RecordedRequest request = server.takeRequest();
        return request.getPath();
    }
}
