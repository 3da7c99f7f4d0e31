/*
 * Stand-in for the app's HTTP backend, which does not exist here. A plain com.sun.net.httpserver
 * program: HTTP on ports 80 and 8090, HTTPS on 443 with the self-signed certificate in
 * stubs/backend/truststore.jks (password "changeit"; the JVM trusts it through
 * -Djavax.net.ssl.trustStore). stubs/hosts points every *.example host the app names at 127.0.0.1
 * (-Djdk.net.hosts.file). Data lives in memory, seeded from seed.json beside this file, and changes
 * with what the app posts. SMS codes are printed to the log, not sent. Payment endpoints never mark
 * an order paid. Started in process by ensureStarted() (tests, the start command) or on its own by main().
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {

    /** The token the app sends when nobody is logged in. */
    static final String GUEST = "101010101010";
    static final Path HOSTS = Paths.get(System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
    static final Map<String, Reply> ROUTES = new HashMap<>();
    static final Map<String, byte[]> UPLOADS = new HashMap<>();
    static final Map<String, String> SMS_CODES = new HashMap<>();
    static JsonObject db;
    private static boolean started;

    /** A route's reply: any JSON value (a list the app reads as a top-level array). */
    interface Reply {
        JsonElement handle(Req r);
    }

    interface Handler extends Reply {
        JsonObject handle(Req r);
    }

    // One line an endpoint: path (relative to the host) -> handler.
    static {
        // start path and main screen
        on("json/updateApk.html", r -> ok(obj("info", settings("version", "apkurl"))));
        on("json/editionList.html", r -> ok(obj("data", arrayOf(settings("androidmin")))));
        on("homePage/find", list("banners"));
        on("home/homePageHonoraryPoet.do", list("users").where(u -> num(u, "starlevel") >= 2).view(Backend::userView));
        on("nobel/homePageNobelPoets.do", list("poets").where(p -> p.has("year")));
        on("home/excellentWorkPerWeek.do", list("poems").where(p -> ageDays(p) < 7).order(byCount("praises", "id"))
                .view(Backend::weekWork).paged());
        on("json/poetry.html", list("pictures").match("typeid", "typeid").order(byNum("zhi").reversed().thenComparing(byNum("captionId")))
                .view(Backend::picture).paged().in("listInfo"));
        on("json/hairFigureSetTop.html", flag("pictures", "captionId", "captionid", "zhi", "type", "1", "置顶成功", "取消置顶成功"));
        on("json/info_user.html", Backend::userInfo);
        on("json/upload_image.html", Backend::upload);
        on("json/upload_sound.html", Backend::upload);
        on("serve/findServe", list("users").where(u -> u.has("serveType")).view(Backend::serveView).in("data"));
        // follow: the relation changes the follow and fan counts and lists
        on("json/user_gz_user.html", relation("follows", "id", true, "关注成功", "已经关注"));
        on("json/user_cancel_gz_user.html", relation("follows", "id", false, "已取消关注", "没有关注"));
        on("json/list_user_follow.html", list("follows").match("userId", "id").view(f -> userV(f, "targetId")).paged().in("listInfo"));
        on("json/list_user_fans.html", list("follows").match("targetId", "id").view(f -> userV(f, "userId")).paged().in("listInfo"));
        // account: SMS code, register, log in
        on("json/register_1_phone_number.html", r -> byPhone(r) != null ? fail(1600, "手机号码已经被注册") : sendCode(r));
        on("user/register_sendCode.html", Backend::sendCode);
        on("user/register_sendCode5.do", Backend::sendCode);
        on("json/register_2_check_code_phone.html", Backend::register);
        on("json/user_login_phonenumber2.html", Backend::login);
        on("user/login_registration.do", Backend::smsLogin);
        on("user/register_sendCode4.do", r -> ok(obj("CaptchaCode",
                new JsonPrimitive(r.get("ticket") != null && r.get("randstr") != null ? 1 : 0))));
        // third-party sign-in: the platform's id, under the name the app sends it as
        on("user/qq_login_registration.do", thirdPartyLogin("qquuid"));
        on("user/sinamicroblog_login_registration.do", thirdPartyLogin("sinamicroblog"));
        on("user/WeChat_login_registration.do", thirdPartyLogin("wechatcroblog"));
        RoutesWorksAndMembership.add();
        RoutesWallet.add();
        RoutesStore.add();
        RoutesPoetsAndGames.add();
        RoutesAccount.add();
        RoutesMeAndRankings.add();
        RoutesChat.add();
        RoutesPoemAlbums.add();
        RoutesMusicAndVerseComments.add();
    }

    static void on(String path, Reply handler) {
        ROUTES.put(path, handler);
    }

    /** Starts the listeners that are not running yet; a port already bound counts as running. */
    public static synchronized void ensureStarted() {
        if (started) {
            return;
        }
        System.setProperty("java.awt.headless", "true");
        load();
        listen(80, false);
        listen(8090, false);
        listen(443, true);
        started = true;
    }

    public static void main(String[] args) {
        ensureStarted();
        System.out.println("[standin] backend running on 80, 8090 and 443");
    }

    static void load() {
        Path seed = HOSTS.resolveSibling("backend/standin/seed.json");
        try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("standin: cannot read " + seed, e);
        }
        // a row made daysAgo days before the start (0 when it gives none); a time given as "now" is the start's
        for (String table : db.keySet()) {
            if (db.get(table).isJsonArray()) {
                for (JsonElement e : db.getAsJsonArray(table)) {
                    JsonObject row = e.getAsJsonObject();
                    JsonPrimitive made = new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date(System.currentTimeMillis() - num(row, "daysAgo") * 86_400_000L)));
                    row.entrySet().forEach(f -> f.setValue(new JsonPrimitive("now").equals(f.getValue()) ? made : f.getValue()));
                    if (!row.has("createDateTime")) {
                        row.add("createDateTime", made);
                    }
                }
            }
        }
    }

    static void listen(int port, boolean https) {
        try {
            HttpServer server;
            if (https) {
                HttpsServer s = HttpsServer.create(new InetSocketAddress(port), 50);
                s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
                server = s;
            } else {
                server = HttpServer.create(new InetSocketAddress(port), 50);
            }
            server.createContext("/", Backend::serve);
            server.setExecutor(Executors.newFixedThreadPool(4, task -> {
                Thread t = new Thread(task, "standin-" + port);
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (BindException e) {
            System.out.println("[standin] port " + port + " already bound: taken as running");
        } catch (Exception e) {
            throw new IllegalStateException("standin: cannot listen on " + port, e);
        }
    }

    static SSLContext sslContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(HOSTS.resolveSibling("backend/truststore.jks").toFile())) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    static void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
            Req r = new Req(path, ex);
            Reply handler = ROUTES.get(path);
            if (handler != null) {
                JsonElement reply;
                synchronized (Backend.class) {
                    reply = handler.handle(r);
                }
                // A route that answers a string answers a web page.
                send(ex, 200, reply.isJsonPrimitive() ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8",
                        (reply.isJsonPrimitive() ? reply.getAsString() : reply.toString()).getBytes(StandardCharsets.UTF_8));
            } else if (UPLOADS.containsKey(path)) {
                send(ex, 200, "application/octet-stream", UPLOADS.get(path));
            } else if (path.matches("(?i).*\\.(png|jpe?g|gif|webp|bmp)$")) {
                send(ex, 200, "image/png", placeholder(path));
            } else if (path.matches("(?i).*\\.mp3$")) {
                send(ex, 200, "audio/mpeg", quietMp3());
            } else {
                System.out.println("[standin] no endpoint for " + path);
                send(ex, 404, "application/json;charset=UTF-8",
                        fail(404, "no such endpoint: " + path).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=UTF-8", fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A placeholder track for the music the app downloads: about 2.6 s of MPEG-1 layer III frames (128 kbit/s, 44.1 kHz) with empty audio data. */
    static byte[] quietMp3() {
        byte[] mp3 = new byte[417 * 100];
        for (int f = 0; f < 100; f++) {
            System.arraycopy(new byte[]{(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64}, 0, mp3, f * 417, 4);
        }
        return mp3;
    }

    /** A plain solid PNG, its colour taken from the path so that different pictures look different. */
    static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- request ----

    /** One request: its path and its parameters from the query, a form, a multipart body or a JSON body. */
    static final class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Req(String path, HttpExchange ex) throws IOException {
            this.path = path;
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (type.contains("json")) {
                JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                json.entrySet().forEach(e -> params.put(e.getKey().trim(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(decode(pair.substring(0, eq)).trim(), decode(pair.substring(eq + 1)));
                }
            }
        }

        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = attribute(head, "name");
                String file = attribute(head, "filename");
                if (file != null) {
                    files.put(file.isEmpty() ? name : file, content.getBytes(StandardCharsets.ISO_8859_1));
                } else if (name != null) {
                    params.put(name.trim(), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private static String attribute(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        String get(String key) {
            return params.get(key);
        }

        int num(String key, int fallback) {
            try {
                return Integer.parseInt(params.get(key).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        boolean guest() {
            String token = get("accessToken");
            return token == null || token.isEmpty() || GUEST.equals(token);
        }

        /** The user the access token names, or null for a guest or an unknown token. */
        JsonObject user() {
            return guest() ? null : first("users", u -> get("accessToken").equals(str(u, "accessToken")));
        }
    }

    // ---- shared handlers ----

    static Query list(String table) {
        return new Query(table);
    }

    /** Lists the rows of a table: filtered by parameters and predicates, ordered, paged, and shaped by a view. */
    static final class Query implements Handler {
        final String table;
        final List<String[]> matches = new ArrayList<>();
        Predicate<JsonObject> keep = row -> true;
        Comparator<JsonObject> order;
        Function<JsonObject, JsonObject> view = row -> row;
        boolean paged;
        String key;

        Query(String table) {
            this.table = table;
        }

        /** Keeps the rows whose field equals the parameter, when the request gives that parameter. */
        Query match(String field, String param) {
            matches.add(new String[]{field, param});
            return this;
        }

        Query where(Predicate<JsonObject> predicate) {
            keep = keep.and(predicate);
            return this;
        }

        /** Newest or largest first. */
        Query order(Comparator<JsonObject> comparator) {
            order = comparator.reversed();
            return this;
        }

        Query view(Function<JsonObject, JsonObject> shape) {
            view = shape;
            return this;
        }

        /** Pages with pageNum (from 1) and pageSize (10 by default). */
        Query paged() {
            paged = true;
            return this;
        }

        /** Puts the list under this key of data instead of making it data itself. */
        Query in(String listKey) {
            key = listKey;
            return this;
        }

        @Override
        public JsonObject handle(Req r) {
            List<JsonObject> rows = rows(table, keep.and(row -> matches.stream().allMatch(m ->
                    r.get(m[1]) == null || r.get(m[1]).trim().equals(str(row, m[0])))));
            if (order != null) {
                rows.sort(order);
            }
            if (paged) {
                int size = Math.max(1, r.num("pageSize", 10));
                int from = Math.max(0, (r.num("pageNum", 1) - 1) * size);
                rows = rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
            }
            JsonArray out = new JsonArray();
            rows.forEach(row -> out.add(view.apply(row)));
            return ok(key == null ? out : obj(key, out));
        }
    }

    /** Sets a field of one row to 1 (on) or 2 (off) as the parameter asks; 201 when it already is so. */
    static Handler flag(String table, String idField, String idParam, String field, String param, String onValue,
                        String onMsg, String offMsg) {
        return r -> {
            JsonObject row = first(table, x -> str(x, idField).equals(r.get(idParam)));
            if (row == null) {
                return fail(201, "没有这条记录");
            }
            int value = onValue.equals(r.get(param)) ? 1 : 2;
            if (num(row, field) == value) {
                return fail(201, value == 1 ? "已经置顶" : "没有置顶");
            }
            row.addProperty(field, value);
            return msg(200, value == 1 ? onMsg : offMsg);
        };
    }

    /** Keeps each uploaded file, served back from then on under the path it answers with in data.url. */
    static JsonObject upload(Req r) {
        if (r.files.isEmpty()) {
            return fail(1001, "没有上传文件");
        }
        String url = null;
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            url = "uploadPath/pho/up/" + (UPLOADS.size() + 1) + "-" + file.getKey().replaceAll("[^\\w.-]", "");
            UPLOADS.put(url, file.getValue());
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", url);
        return ok(data);
    }

    /** Adds (on) or removes the relation row {userId: the token's user, targetId: the parameter}; 1703 when nothing changes. */
    static Handler relation(String table, String targetParam, boolean on, String doneMsg, String sameMsg) {
        return r -> {
            JsonObject me = r.user();
            if (me == null) {
                return fail(1503, "请先登录");
            }
            int target = r.num(targetParam, -1);
            JsonObject row = first(table, x -> num(x, "userId") == num(me, "userId") && num(x, "targetId") == target);
            if (on == (row != null)) {
                return fail(1703, sameMsg);
            }
            if (on) {
                JsonObject link = new JsonObject();
                link.add("userId", me.get("userId"));
                link.addProperty("targetId", target);
                db.getAsJsonArray(table).add(link);
            } else {
                db.getAsJsonArray(table).remove(row);
            }
            return msg(200, doneMsg);
        };
    }

    // ---- account ----

    static JsonObject sendCode(Req r) {
        String phone = r.get("phoneNumber");
        if (phone == null || !phone.trim().matches("\\d{11}")) {
            return fail(1001, "手机号码填写不正确");
        }
        String code = String.format("%06d", new Random().nextInt(1_000_000));
        SMS_CODES.put(phone.trim(), code);
        System.out.println("[standin] SMS code for " + phone.trim() + ": " + code);
        return msg(200, "验证码已发送");
    }

    static JsonObject register(Req r) {
        String phone = String.valueOf(r.get("phoneNumber")).trim();
        if (byPhone(r) != null) {
            return fail(1600, "手机号码已经被注册");
        }
        if (!checkCode(phone, r.get("code"))) {
            return fail(1004, "短信验证码填写错误");
        }
        return ok(obj("info", self(newUser(phone, r.get("password")))));
    }

    /** Logs in with an SMS code; an unknown number is registered and answered 201 so that the app asks for a profile. */
    static JsonObject smsLogin(Req r) {
        String phone = String.valueOf(r.get("phoneNumber")).trim();
        if (!checkCode(phone, r.get("registerPhoneImei"))) {
            return fail(1004, "短信验证码填写错误");
        }
        JsonObject user = byPhone(r);
        if (user != null) {
            return ok(obj("info", self(user)));
        }
        JsonObject reply = fail(201, "请完善个人信息");
        reply.add("data", self(newUser(phone, "")));
        return reply;
    }

    /** Logs in the user who holds the platform's id; an id that no user holds is answered 201, and the profile form registers it. */
    static Handler thirdPartyLogin(String key) {
        return r -> {
            String id = String.valueOf(r.get(key)).trim();
            JsonObject user = r.get(key) == null || id.isEmpty() ? null : first("users", u -> id.equals(str(u, key)));
            return user != null ? ok(obj("info", self(user))) : fail(201, "请完善个人信息");
        };
    }

    /**
     * The user of the third-party id that the profile form sends (under the name of its platform's
     * login), registered when no user holds it: with that id and the platform's head, a blank phone
     * (which the app reads as none bound) and no password.
     * Null when the form sends no such id.
     */
    static JsonObject thirdPartyUser(Req r) {
        for (String key : new String[]{"qquuid", "sinamicroblog", "wechatcroblog"}) {
            String id = r.get(key);
            if (id != null && !id.trim().isEmpty()) {
                JsonObject user = first("users", u -> id.trim().equals(str(u, key)));
                if (user == null) {
                    user = newUser("", "");
                    user.remove("password");
                    user.addProperty(key, id.trim());
                    user.addProperty("thirdHead", r.get("head"));
                }
                return user;
            }
        }
        return null;
    }

    static JsonObject byPhone(Req r) {
        String phone = String.valueOf(r.get("phoneNumber")).trim();
        // a third-party user's blank phone is no number
        return phone.isEmpty() ? null : first("users", u -> phone.equals(str(u, "registerPhoneNumber")));
    }

    static boolean checkCode(String phone, String code) {
        boolean right = code != null && code.trim().equals(SMS_CODES.get(phone));
        if (right) {
            SMS_CODES.remove(phone);
        }
        return right;
    }

    static JsonObject newUser(String phone, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", nextId("users", "userId"));
        for (String k : new String[]{"name", "head", "thirdHead"}) {
            user.addProperty(k, "");
        }
        user.addProperty("sex", "2");
        user.addProperty("starlevel", 0);
        user.addProperty("viplevel", 0);
        user.addProperty("registerPhoneNumber", phone);
        user.addProperty("phone", phone);
        user.addProperty("password", password);
        user.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("registerDateTime", now());
        db.getAsJsonArray("users").add(user);
        return user;
    }

    static JsonObject login(Req r) {
        JsonObject user = byPhone(r);
        if (user == null) {
            return fail(1001, "该手机号码还没有注册");
        }
        if (!String.valueOf(r.get("password")).equals(str(user, "password"))) {
            return fail(1002, "密码错误");
        }
        return ok(obj("info", self(user)));
    }

    // ---- views ----

    /** A user as lists show one. */
    static JsonObject userView(JsonObject u) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"userId", "name", "head", "thirdHead", "sex", "starlevel", "viplevel", "registerDateTime"}) {
            if (u.has(k)) {
                v.add(k, u.get(k));
            }
        }
        return v;
    }

    /** A user with the counts the profile screens read. */
    static JsonObject info(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("accessToken");
        int id = num(u, "userId");
        v.addProperty("followCount", count("follows", f -> num(f, "userId") == id));
        v.addProperty("attentionCount", count("follows", f -> num(f, "userId") == id));
        v.addProperty("fansCount", count("follows", f -> num(f, "targetId") == id));
        v.addProperty("collectionCount", count("collects", c -> num(c, "userId") == id));
        v.addProperty("captionCount", count("pictures", p -> num(p, "userId") == id));
        v.addProperty("photoCount", count("pictures", p -> num(p, "userId") == id));
        return v;
    }

    /** The logged-in user's own info, token included. */
    static JsonObject self(JsonObject u) {
        JsonObject v = info(u);
        v.add("accessToken", u.get("accessToken"));
        return v;
    }

    static JsonObject userInfo(Req r) {
        if (!r.guest() && r.user() == null) {
            return fail(1503, "登录已失效，请重新登录");
        }
        int id = r.num("id", r.user() == null ? -1 : num(r.user(), "userId"));
        JsonObject u = first("users", x -> num(x, "userId") == id);
        if (u == null) {
            return fail(201, "用户不存在");
        }
        JsonObject data = obj("info", r.user() != null && num(r.user(), "userId") == id ? self(u) : info(u));
        JsonObject wallet = first("balances", w -> num(w, "userId") == id);
        if (wallet != null) {
            // the wallet screens read the bought and earned diamonds and roses here
            data.getAsJsonObject("info").add("diamond", wallet.get("diamond"));
            data.getAsJsonObject("info").add("diamonds", wallet.get("diamonds"));
            data.getAsJsonObject("info").add("rose", wallet.get("roses"));
            data.getAsJsonObject("info").add("roses", wallet.get("roseIncome"));
        }
        data.addProperty("frendCount", count("follows", f -> num(f, "userId") == id
                && first("follows", g -> num(g, "userId") == num(f, "targetId") && num(g, "targetId") == id) != null));
        data.addProperty("shangxi", 0);
        data.addProperty("poetryCount", count("poems", p -> num(p, "userId") == id));
        data.addProperty("dushicount", count("readings", x -> num(x, "userId") == id));
        return ok(data);
    }

    /** A praise's reply; once it counts (200), the author of the poem, or of its reading, is told as the 点赞 notifications read. */
    static JsonObject praised(Req r, JsonObject reply, JsonObject poem, JsonObject reading) {
        if (num(reply, "status") != 200 || poem == null) {
            return reply;
        }
        JsonObject m = new JsonObject();
        m.addProperty("pushId", nextId("pushMessages", "pushId"));
        m.add("userId", (reading == null ? poem : reading).get("userId"));
        m.add("usertwo", r.user().get("userId"));
        m.addProperty("pushType", "点赞");
        m.add("captionid", poem.get("captionId"));
        m.addProperty("pushcontent", str(r.user(), "name") + "赞了你的" + (reading == null ? "诗作《" : "朗读《")
                + str(poem, "content").split("\n")[0] + "》");
        m.addProperty("createDateTime", now());
        db.getAsJsonArray("pushMessages").add(m);
        return reply;
    }

    /** {userV: the user whose id the row holds in this field, with counts}. */
    static JsonObject userV(JsonObject row, String userField) {
        JsonObject user = first("users", u -> num(u, "userId") == num(row, userField));
        return obj("userV", user == null ? new JsonObject() : info(user));
    }

    static JsonObject serveView(JsonObject u) {
        JsonObject v = new JsonObject();
        v.add("uid", u.get("userId"));
        v.add("name", u.get("name"));
        v.add("head", u.get("head"));
        v.add("type", u.get("serveType"));
        return v;
    }

    /** A picture with its poster, as the picture feeds read it. */
    static JsonObject picture(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.add("userV", userV(p, "userId").get("userV"));
        v.addProperty("commentCount", count("comments", c -> num(c, "captionId") == num(p, "captionId")));
        return v;
    }

    /** A poem of this week with its picture and poet, under the keys the weekly list reads. */
    static JsonObject weekWork(JsonObject poem) {
        JsonObject v = new JsonObject();
        JsonObject pic = first("pictures", p -> num(p, "captionId") == num(poem, "captionId"));
        JsonObject user = first("users", u -> num(u, "userId") == num(poem, "userId"));
        v.add("PrductionId", poem.get("id"));
        v.add("Content", poem.get("content"));
        v.add("Contentcht", poem.has("contentcht") ? poem.get("contentcht") : poem.get("content"));
        if (pic != null) {
            v.add("imageAddress", pic.get("imageAddress"));
            v.add("imagewidth", pic.get("imagewidth"));
            v.add("imgHeight", pic.get("imgHeight"));
        }
        if (user != null) {
            v.add("UserOneName", user.get("name"));
            v.add("head", user.get("head"));
            v.add("thirdHead", user.get("thirdHead"));
            v.add("starlevel", user.get("starlevel"));
        }
        v.addProperty("praiseCount", count("praises", x -> num(x, "targetId") == num(poem, "id")));
        return v;
    }

    // ---- data ----

    static List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray rows = db.has(table) ? db.getAsJsonArray(table) : new JsonArray();
        for (JsonElement row : rows) {
            if (keep.test(row.getAsJsonObject())) {
                out.add(row.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject first(String table, Predicate<JsonObject> keep) {
        List<JsonObject> found = rows(table, keep);
        return found.isEmpty() ? null : found.get(0);
    }

    static int count(String table, Predicate<JsonObject> keep) {
        return rows(table, keep).size();
    }

    static int nextId(String table, String idField) {
        return rows(table, row -> true).stream().mapToInt(row -> num(row, idField)).max().orElse(0) + 1;
    }

    static JsonObject settings(String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            out.add(k, db.getAsJsonObject("settings").get(k));
        }
        return out;
    }

    static Comparator<JsonObject> byNum(String field) {
        return Comparator.comparingInt(row -> num(row, field));
    }

    /** Orders rows by how many rows of a relation table point at their id field. */
    static Comparator<JsonObject> byCount(String relation, String idField) {
        return Comparator.comparingInt(row -> count(relation, x -> num(x, "targetId") == num(row, idField)));
    }

    static long ageDays(JsonObject row) {
        try {
            Date made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(row, "createDateTime"));
            return (new Date().getTime() - made.getTime()) / 86_400_000L;
        } catch (Exception e) {
            return Long.MAX_VALUE;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int num(JsonObject row, String field) {
        try {
            return Integer.parseInt(str(row, field).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- replies ----

    static JsonObject ok(JsonElement data) {
        JsonObject reply = msg(200, "Success");
        reply.addProperty("flag", true);
        reply.add("data", data);
        return reply;
    }

    static JsonObject msg(int status, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("msg", msg);
        return reply;
    }

    static JsonObject fail(int status, String msg) {
        JsonObject reply = msg(status, msg);
        reply.addProperty("flag", false);
        return reply;
    }

    static JsonObject obj(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static JsonArray arrayOf(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement item : items) {
            a.add(item);
        }
        return a;
    }
}
