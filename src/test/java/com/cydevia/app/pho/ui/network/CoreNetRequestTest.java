/*
 * Checks BaseFragment.getData against a real HTTP server on the loopback interface. Each test adds
 * a Tab fragment to a Robolectric activity, calls getData, then pumps the main looper until a
 * reply lands in Tab.reply. The /echo handler answers with the request method, the raw query and
 * the body, joined by spaces, so an assertion can see exactly what was sent. startServer binds a
 * fresh port before each test and stopServer closes it afterwards. The failure test stops the
 * server early so that its request cannot connect.
 */
package com.cydevia.app.pho.ui.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.cydevia.app.pho.ui.fragment.BaseFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** getData → AsyncGameRunner → loopback server → handleMsg. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoreNetRequestTest {

    public static class Tab extends BaseFragment {
        Message reply;

        @Override
        public void handleMsg(Message msg) {
            // A copy is kept so the test reads a Message that the caller of handleMsg cannot
            // recycle or reuse after it returns.
            reply = Message.obtain(msg);
        }
    }

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                byte[] b = new byte[1024];
                // Reads until read returns -1 at end of stream. An empty GET body gives an empty
                // string, which is why the expected reply ends with a space.
                for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
            }
            // For the GET test this yields "GET id=7&pageNum=2 ": the method, then the query with
            // the pageNum parameter added to the one in the URL, then the empty body.
            byte[] reply = (ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " " + body)
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/plain; charset=UTF-8");
            // The declared length must match the bytes written, so it is taken from the UTF-8
            // array and not from the string.
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(reply); }
        });
        server.start();
        // Read after start, so base carries the port that was actually bound.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s). Each round idles the main looper so that a
     * reply posted from another thread is delivered to handleMsg. The test fails if no reply has
     * arrived by then.
     */
    private static Message await(java.util.function.Supplier<Message> reply) throws InterruptedException {
        for (int i = 0; i < 200 && reply.get() == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no reply reached handleMsg", reply.get());
        return reply.get();
    }

    @Test
    public void fragmentGetReplyReachesHandleMsg() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Tab tab = new Tab();
        host.getSupportFragmentManager().beginTransaction().add(tab, "tab").commitNow();
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", 2);
        // Request code 101 is expected back as msg.what when the request succeeds.
        tab.getData("GET", 101, base + "/echo?id=7", params);
        Message msg = await(() -> tab.reply);
        assertEquals(101, msg.what);
        assertEquals("GET id=7&pageNum=2 ", msg.getData().getString("json"));
    }

    @Test
    public void failedRequestReachesErrorPath() throws Exception {
        // The server is stopped before the request, while base still holds the old port, so the
        // connection fails.
        server.stop(0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Tab tab = new Tab();
        host.getSupportFragmentManager().beginTransaction().add(tab, "tab").commitNow();
        tab.getData("POST", 101, base + "/echo", null);
        Message msg = await(() -> tab.reply);
        // On failure, what is 100 rather than the 101 that was passed in, and json holds some
        // non-empty text.
        assertEquals(100, msg.what);
        assertTrue(msg.getData().getString("json").length() > 0);
    }
}
