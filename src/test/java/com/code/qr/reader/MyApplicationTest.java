/*
 * Checks three things about MyApplication: the tag it gives queued requests, that it keeps a
 * single request queue, and that a Volley StringRequest is delivered. A local HttpServer answers
 * "scanned" on /qr, and the listeners collect either the body or an error text into results.
 */
package com.code.qr.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.toolbox.StringRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void queuedRequestIsTaggedAndRuns() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/qr", exchange -> {
            byte[] body = "scanned".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
            List<String> results = new ArrayList<>();
            StringRequest request = new StringRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/qr",
                    results::add, error -> results.add("error: " + error));
            // Given an empty tag, the request is tagged "MyApplication".
            app.addToRequestQueue(request, "");
            assertEquals("MyApplication", request.getTag());
            assertSame(app.getRequestQueue(), app.getRequestQueue());

            // Polls up to 200 times at 25 ms, about 5 s, idling the main looper each time because
            // Volley delivers responses there.
            for (int i = 0; i < 200 && results.isEmpty(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(List.of("scanned"), results);
        } finally {
            server.stop(0);
        }
    }
}
