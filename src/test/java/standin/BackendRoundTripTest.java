/*
 * Plain JUnit test, without Robolectric, that posts forms with HttpURLConnection to api.example,
 * which the hosts file sends to the Backend listeners in the same JVM. It checks that pinning
 * picture 5 moves it ahead of picture 4 in the poetry feed, that a second pin gets 201, and that
 * unpinning puts 4 first again.
 */
package standin;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

/** A post to the backend stand-in changes what a later read gets, through the hosts setting. */
public class BackendRoundTripTest {

    @BeforeClass
    public static void start() {
        Backend.ensureStarted();
    }

    @Test
    public void pinnedPictureLeadsItsFeedUntilUnpinned() throws IOException {
        // The guest token and typeid 7 ask for the first five pictures of one type.
        String feed = "pageNum=1&pageSize=5&typeid=7&accessToken=101010101010";
        assertEquals(4, firstCaption(post("http://api.example/json/poetry.html?", feed)));

        // type=1 sets the picture's zhi field to 1 and answers 200.
        JsonObject pin = post("http://api.example/json/hairFigureSetTop.html?", "captionid=5&type=1&accessToken=seedtoken3&id=3");
        assertEquals(200, pin.get("status").getAsInt());
        assertEquals(5, firstCaption(post("http://api.example/json/poetry.html?", feed)));
        // This repeat carries no access token; the flag handler reads none, so the 201 comes only
        // from zhi already being 1.
        assertEquals(201, post("http://api.example/json/hairFigureSetTop.html?", "captionid=5&type=1").get("status").getAsInt());

        // Any type other than "1" sets zhi to 2; this reply is not checked.
        post("http://api.example/json/hairFigureSetTop.html?", "captionid=5&type=2");
        assertEquals(4, firstCaption(post("http://api.example/json/poetry.html?", feed)));
    }

    private static int firstCaption(JsonObject reply) {
        return reply.getAsJsonObject("data").getAsJsonArray("listInfo").get(0).getAsJsonObject().get("captionId").getAsInt();
    }

    /**
     * getInputStream throws an IOException on an error status such as 404, so an unknown endpoint
     * fails the test here.
     */
    private static JsonObject post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
