// Stand-in for the app's server (service.example / portal.example), used by the tests in place of
// the real one. Plain JDK HttpServer + Gson; its data lives in stubs/server/data/.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers the app's API calls from what the client sends and from the JSON files in
 * stubs/server/data/ (read from the working directory at {@link #start()}). Users, unlocks, clicks
 * and reports live in memory; every start() begins with fresh state.
 */
public final class AppServer {

    static final int CODE_OK = 1;
    static final int CODE_FAILURE = -1;
    static final int CODE_TOKEN_INVALID = 5001;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] EVENT_FIELDS = {"ad_status", "device_id", "ad_type", "ad_code", "userid",
            "ad_source", "ad_position", "soft_id", "package_name", "site_id", "app_version", "event", "error_code"};

    private final HttpServer http;
    private final JsonObject settings;
    private final JsonObject config;
    private final JsonObject index;
    private final JsonObject rewardTasks;
    private final JsonObject images;

    private final Map<String, User> usersByDevice = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final List<Map<String, String>> clicks = new ArrayList<>();
    private final List<Map<String, String>> events = new ArrayList<>();
    private final List<String> apkTypes = new ArrayList<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();

    private static final class User {
        String userid;
        String token;
        String nickname;
        int lookNum;
        boolean vip;
        int tasksGiven;
        final Set<String> unlocked = new HashSet<>();
    }

    /** Starts the server on 127.0.0.1:80, as the app's http:// addresses imply. */
    public static AppServer start() {
        return start(80);
    }

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
    public static AppServer start(int port) {
        try {
            return new AppServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private AppServer(int port) throws IOException {
        Path data = Paths.get(System.getProperty("user.dir"), "stubs", "server", "data");
        settings = readJson(data.resolve("settings.json"));
        config = readJson(data.resolve("config.json"));
        index = readJson(data.resolve("index.json"));
        rewardTasks = readJson(data.resolve("reward_tasks.json"));
        images = readJson(data.resolve("images.json"));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    /** The port actually listened on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Ad events posted to /api/ad/report (AdEventLog fields only), oldest first. */
    public synchronized List<Map<String, String>> events() {
        return copy(events);
    }

    /** apk_type values reported to /api/user/report_node, oldest first. */
    public synchronized List<String> apkTypes() {
        return Collections.unmodifiableList(new ArrayList<>(apkTypes));
    }

    /** Click and ad_policy records (id, kind, fields sent), oldest first. */
    public synchronized List<Map<String, String>> clicks() {
        return copy(clicks);
    }

    /** Form and query fields of every request made to the path (e.g. "/api/user/unlock"), oldest first. */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = requests.get(path);
        return list == null ? Collections.<Map<String, String>>emptyList() : copy(list);
    }

    /** Takes every row out of the index, as a server that has nothing to offer yet answers. */
    public synchronized void clearIndexRows() {
        index.add("task_list", new JsonArray());
    }

    // ---- dispatch ----------------------------------------------------------------------------

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            if ("POST".equals(method)) {
                form.putAll(parseForm(new String(readBody(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            String token = ex.getRequestHeaders().getFirst("token");

            if ("GET".equals(method) && path.startsWith("/static/")) {
                serveImage(ex, path.substring("/static/".length()));
                return;
            }
            String route = method + " " + path;
            Object reply;
            switch (route) {
                case "GET /yxfz.php": reply = hostInfo(); break;
                case "POST /api/user/guest_login": reply = guestLogin(form); break;
                case "POST /api/user/get_user_info": reply = userInfo(token); break;
                case "POST /api/user/get_config": reply = ok(config); break;
                case "POST /api/user/unlock": reply = unlock(token, form); break;
                case "POST /api/user/guide_ad": reply = guideAd(token); break;
                case "POST /api/ad/index_browse": reply = indexBrowse(token); break;
                case "POST /api/ad/report_browse": reply = reportBrowse(token, form); break;
                case "POST /api/ad/clickAd": reply = clickAd(token, form); break;
                case "GET /api/ad/clickAd": reply = clickRecord(form); break;
                case "POST /api/ad/ad_policy": reply = adPolicy(token, form); break;
                case "POST /api/ad/report": reply = adReport(form); break;
                case "GET /api/user/report_node": reply = reportNode(form); break;
                default:
                    send(ex, 404, "application/json; charset=utf-8",
                            GSON.toJson(result(404, "not found: " + route, null)).getBytes(StandardCharsets.UTF_8));
                    return;
            }
            List<Map<String, String>> seen = requests.get(path);
            if (seen == null) {
                seen = new ArrayList<>();
                requests.put(path, seen);
            }
            seen.add(new LinkedHashMap<>(form));
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(result(CODE_FAILURE, "服务器内部错误: " + e, null)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- routes ------------------------------------------------------------------------------

    private Object hostInfo() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("domain", domain());
        return ok(data);
    }

    private Object guestLogin(Map<String, String> form) {
        String equipment = form.get("equipment");
        if (isEmpty(equipment)) {
            return result(CODE_FAILURE, "设备号不能为空", null);
        }
        User user = usersByDevice.get(equipment);
        if (user == null) {
            user = new User();
            user.userid = String.valueOf(settings.get("first_userid").getAsInt() + usersByDevice.size());
            user.token = UUID.randomUUID().toString().replace("-", "");
            user.nickname = settings.get("nickname_prefix").getAsString() + user.userid;
            usersByDevice.put(equipment, user);
            usersByToken.put(user.token, user);
        }
        return ok(userData(user));
    }

    private Object userInfo(String token) {
        User user = usersByToken.get(token);
        return user == null ? tokenInvalid() : ok(userData(user));
    }

    private Object unlock(String token, Map<String, String> form) {
        User user = usersByToken.get(token);
        if (user == null) {
            return tokenInvalid();
        }
        user.lookNum++;
        if (user.lookNum >= configNum()) {
            user.vip = true;
        }
        return ok(new LinkedHashMap<String, Object>());
    }

    /** The next reward task of the data file that the user has not been given yet; none once all are. */
    private Object guideAd(String token) {
        User user = usersByToken.get(token);
        if (user == null) {
            return tokenInvalid();
        }
        JsonArray all = rewardTasks.getAsJsonArray("list");
        JsonArray list = new JsonArray();
        if (user.tasksGiven < all.size()) {
            list.add(all.get(user.tasksGiven++));
        }
        JsonObject out = new JsonObject();
        out.add("list", list);
        return ok(out);
    }

    private Object indexBrowse(String token) {
        User user = usersByToken.get(token);
        return user == null ? tokenInvalid() : ok(indexFor(user));
    }

    private Object reportBrowse(String token, Map<String, String> form) {
        User user = usersByToken.get(token);
        if (user == null) {
            return tokenInvalid();
        }
        String key = form.get("key");
        if (findRow(key) == null) {
            return result(CODE_FAILURE, "未找到要解锁的项目: " + (key == null ? "" : key), null);
        }
        user.unlocked.add(key);
        return ok(indexFor(user));
    }

    private Object clickAd(String token, Map<String, String> form) {
        if (isEmpty(form.get("ad_code"))) {
            return result(CODE_FAILURE, "广告位不能为空", null);
        }
        Map<String, String> record = newClick(token, "1".equals(form.get("num")) ? "show" : "click");
        record.put("ad_code", form.get("ad_code"));
        record.put("ad_position", nullToEmpty(form.get("ad_position")));
        record.put("num", nullToEmpty(form.get("num")));
        return ok(clickResult(record));
    }

    private Object clickRecord(Map<String, String> form) {
        String id = form.get("id");
        for (Map<String, String> record : clicks) {
            if (record.get("id").equals(id)) {
                return ok(record);
            }
        }
        return result(CODE_FAILURE, "记录不存在", null);
    }

    private Object adPolicy(String token, Map<String, String> form) {
        if (isEmpty(form.get("type"))) {
            return result(CODE_FAILURE, "广告类型不能为空", null);
        }
        Map<String, String> record = newClick(token, "policy");
        record.put("type", form.get("type"));
        return ok(clickResult(record));
    }

    private Object adReport(Map<String, String> form) {
        Map<String, String> event = new LinkedHashMap<>();
        for (String field : EVENT_FIELDS) {
            if (form.containsKey(field)) {
                event.put(field, form.get(field));
            }
        }
        events.add(event);
        return ok(new LinkedHashMap<String, Object>());
    }

    private Object reportNode(Map<String, String> form) {
        String apkType = form.get("apk_type");
        if (isEmpty(apkType)) {
            return result(CODE_FAILURE, "apk_type不能为空", null);
        }
        apkTypes.add(apkType);
        return ok(new LinkedHashMap<String, Object>());
    }

    // ---- helpers -----------------------------------------------------------------------------

    private Map<String, Object> userData(User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", user.userid);
        data.put("token", user.token);
        data.put("nickname", user.nickname);
        data.put("avatar", "");
        data.put("sex", "0");
        data.put("money", "0");
        data.put("is_vip", user.vip ? "1" : "0");
        data.put("vip", user.vip ? "1" : "0");
        data.put("look_num", String.valueOf(user.lookNum));
        data.put("config_num", String.valueOf(configNum()));
        return data;
    }

    /** The index rows from data, each row's state as it stands for the user. */
    private JsonObject indexFor(User user) {
        JsonArray rows = new JsonArray();
        int unlocked = 0;
        for (JsonElement element : index.getAsJsonArray("task_list")) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            boolean open = "0".equals(row.get("state").getAsString()) || user.unlocked.contains(row.get("key").getAsString());
            row.addProperty("state", open ? "0" : "1");
            rows.add(row);
            if (open) {
                unlocked++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("state", unlocked == rows.size() ? "0" : "1");
        out.addProperty("tips_txt", index.get("tips_txt").getAsString());
        out.addProperty("unlock_tips_txt", String.format(index.get("unlock_tips_txt").getAsString(), unlocked, rows.size()));
        out.add("task_list", rows);
        return out;
    }

    private JsonObject findRow(String key) {
        for (JsonElement element : index.getAsJsonArray("task_list")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("key").getAsString().equals(key)) {
                return row;
            }
        }
        return null;
    }

    private Map<String, String> newClick(String token, String kind) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("id", String.valueOf(clicks.size() + 1));
        record.put("kind", kind);
        User user = usersByToken.get(token);
        record.put("userid", user == null ? "" : user.userid);
        clicks.add(record);
        return record;
    }

    private Map<String, Object> clickResult(Map<String, String> record) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("click_ad", domain() + "/api/ad/clickAd?id=" + record.get("id"));
        return data;
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        JsonElement base64 = images.get(name);
        if (base64 == null) {
            send(ex, 404, "application/json; charset=utf-8",
                    GSON.toJson(result(404, "not found: /static/" + name, null)).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", Base64.getDecoder().decode(base64.getAsString()));
        }
    }

    private String domain() {
        return settings.get("domain").getAsString();
    }

    private int configNum() {
        return settings.get("config_num").getAsInt();
    }

    private static Map<String, Object> ok(Object data) {
        return result(CODE_OK, "", data);
    }

    private static Map<String, Object> tokenInvalid() {
        return result(CODE_TOKEN_INVALID, "登录已失效，请重新登录", null);
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            form.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return form;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Data files are JSON; Gson's lenient reader skips their leading // comment. */
    private static JsonObject readJson(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> map : list) {
            out.add(Collections.unmodifiableMap(new LinkedHashMap<>(map)));
        }
        return Collections.unmodifiableList(out);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
