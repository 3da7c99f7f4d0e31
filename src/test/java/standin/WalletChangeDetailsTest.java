package standin;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

/** The wallet's 零钱明细 page (RPWebViewActivity loads it) lists the token holder's red packets. */
public class WalletChangeDetailsTest {

    @BeforeClass
    public static void start() {
        Backend.ensureStarted();
    }

    @Test
    public void theChangeDetailsPageListsTheUsersRedPackets() throws IOException {
        HttpURLConnection token = (HttpURLConnection) new URL("https://redpacket-api.example/token/primary").openConnection();
        token.setDoOutput(true);
        try (OutputStream out = token.getOutputStream()) {
            out.write("imUserId=1&imToken=seedtoken1".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(token.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"0000\""));

        HttpURLConnection c = (HttpURLConnection) new URL("https://redpacket-api.example/web/change-details").openConnection();
        String page = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(c.getContentType(), c.getContentType().startsWith("text/html"));
        assertTrue(page, page.contains("收到红包 来自山海客</td><td>+8.88</td><td>2026-12-01 10:00:00"));
        assertTrue(page, page.contains("发红包给山海客</td><td>-6.66</td><td>2026-12-02 12:30:00"));
    }
}
