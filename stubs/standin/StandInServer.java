// Stand-in for the app's backend server, its image/sound host and WeChat sign-in (none available here): a local HTTP server answering every endpoint the app calls from small data files.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static standin.StandInData.list;
import static standin.StandInData.map;
import static standin.StandInData.num;
import static standin.StandInData.obj;
import static standin.StandInData.str;

/**
 * Start with {@link #start()}: binds 127.0.0.1 on a free port and points the app at it through the
 * system properties {@code app.server}, {@code http.proxyHost} and {@code http.proxyPort}. The
 * public methods below {@code url()} are test hooks; the app never calls them.
 */
public final class StandInServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final StandInData data = new StandInData();
    private final SecureRandom random = new SecureRandom();
    private final Object lock = new Object();

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Qr> qrCodes = new LinkedHashMap<>();
    private final Map<String, String> wxUserTokens = new LinkedHashMap<>();
    private final List<String> wxAppTokens = new ArrayList<>();
    private final List<Map<String, Object>> scores = new ArrayList<>();
    private final List<Map<String, Object>> weeklyScores = new ArrayList<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Boolean> popupShown = new LinkedHashMap<>();
    private String lastUserId;
    private int seq = 1000;
    private int offeredVersion;
    private String offeredDesc = "";
    private Boolean popupForced;
    private String homePageUrl = "";
    private boolean wechatRefuses;
    private java.io.File usersFile;
    private volatile String slowPart = "";

    private static final class User {
        String userId, openId, accessToken, userName, age = "", gender = "", headPortrait = "";
        int goldCoin, mentalValue, duration, games, scoreSum, answers;
        boolean paid;
        int weeklyId;
        final Map<Integer, Weekly> weekly = new LinkedHashMap<>();
    }

    private static final class Weekly {
        int level = 1;
        String age;
        final float[] axes = new float[5];
        final List<Integer> scores = new ArrayList<>();
    }

    private static final class Order {
        String shortKey, orderNo, userId;
        boolean paid;
    }

    private static final class Qr {
        String code, openid, state = "waiting";
        boolean used;
    }

    private StandInServer() throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        for (Map<String, Object> u : list(data.app.get("users"))) {
            User user = new User();
            user.userId = str(u.get("userId"));
            user.openId = str(u.get("openId"));
            user.accessToken = str(u.get("accessToken"));
            user.userName = str(u.get("userName"));
            user.age = str(u.get("age"));
            user.gender = str(u.get("gender"));
            user.headPortrait = str(u.get("headPortrait"));
            user.goldCoin = num(u.get("goldCoin"), 0);
            user.mentalValue = num(u.get("mentalValue"), 0);
            user.duration = num(u.get("duration"), 0);
            users.put(user.userId, user);
        }
        // The launcher's settings: an update to offer and a new home page (relative to the host).
        offerUpdate(Integer.getInteger("standin.update", 0), "新版本 " + Integer.getInteger("standin.update", 0) + "：更多好玩的游戏");
        String homePage = System.getProperty("standin.homePage", "");
        setHomePageUrl(homePage.isEmpty() || homePage.startsWith("http") ? homePage : str(data.app.get("host")) + homePage);
    }

    /** Binds 127.0.0.1 on a free port, starts, and points the app (app.server, http.proxyHost/Port) at it. */
    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer();
            s.http.start();
            System.setProperty("app.server", s.url());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.port()));
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (url().equals(System.getProperty("app.server"))) {
            System.clearProperty("app.server");
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Keeps the users (profile, token, figures, weekly progress) in file: loads them now, saves them after each API call. */
    public void keepUsersIn(java.io.File file) {
        synchronized (lock) {
            usersFile = file;
            if (!file.exists()) return;
            try (java.io.Reader in = new java.io.InputStreamReader(new java.io.FileInputStream(file), StandardCharsets.UTF_8)) {
                users.putAll(StandInData.GSON.<Map<String, User>>fromJson(in, new com.google.gson.reflect.TypeToken<LinkedHashMap<String, User>>() { }.getType()));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
    }

    private void saveUsers() {
        if (usersFile == null) return;
        usersFile.getParentFile().mkdirs();
        java.io.File written = new java.io.File(usersFile.getPath() + ".new");
        try (java.io.Writer out = new java.io.OutputStreamWriter(new java.io.FileOutputStream(written), StandardCharsets.UTF_8)) {
            StandInData.GSON.toJson(users, out);
            out.close();
            java.nio.file.Files.move(written.toPath(), usersFile.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + usersFile, e);
        }
    }

    // ---------------------------------------------------------------- test hooks

    /** Marks the order with this short key (or order number) paid; its user becomes a subscriber. */
    public boolean markPaid(String shortKeyOrOrderNo) {
        synchronized (lock) {
            for (Order o : orders.values()) {
                if (o.shortKey.equals(shortKeyOrOrderNo) || o.orderNo.equals(shortKeyOrOrderNo)) {
                    o.paid = true;
                    User u = users.get(o.userId);
                    if (u != null) u.paid = true;
                    return true;
                }
            }
            return false;
        }
    }

    /** The short key most recently issued by order/key, or null. */
    public String lastShortKey() {
        synchronized (lock) {
            String last = null;
            for (String k : orders.keySet()) last = k;
            return last;
        }
    }

    /** Marks a login QR code scanned by the first WeChat account of app.json. */
    private boolean scanQr(String code) {
        synchronized (lock) {
            Qr qr = qrCodes.get(code);
            String account = str(list(wechat().get("accounts")).get(0).get("openid"));
            if (qr == null || !qr.state.equals("waiting") || wxAccount(account) == null) return false;
            qr.openid = account;
            qr.state = "scanned";
            return true;
        }
    }

    /** Scans the newest QR code still waiting (the launcher's `scan`); returns it, or null if none waits. */
    public String scanLatestQr() {
        synchronized (lock) {
            String latest = null;
            for (Qr qr : qrCodes.values()) if (qr.state.equals("waiting")) latest = qr.code;
            return latest != null && scanQr(latest) ? latest : null;
        }
    }

    /** Every game/score body received, oldest first (seriesId, score, duration, answerCount, userId). */
    public List<Map<String, Object>> scores() {
        synchronized (lock) {
            return copy(scores);
        }
    }

    /** Every weekly/score body received, with the weekly id and level it counted for. */
    public List<Map<String, Object>> weeklyScores() {
        synchronized (lock) {
            return copy(weeklyScores);
        }
    }

    /** The stored user (profile and figures) as user/stats shows it, or null. */
    public Map<String, Object> user(String userId) {
        synchronized (lock) {
            User u = users.get(userId);
            return u == null ? null : ability(u);
        }
    }

    /** The current access token of a user (what user/login or user/tokenLogin last handed out). */
    public String tokenOf(String userId) {
        synchronized (lock) {
            User u = users.get(userId);
            return u == null ? null : u.accessToken;
        }
    }

    /** Makes app/version offer an update to every version below versionCode. */
    public void offerUpdate(int versionCode, String desc) {
        synchronized (lock) {
            offeredVersion = versionCode;
            offeredDesc = desc;
        }
    }

    /** Forces the home popup on (true) or off (false); null returns to "once per user until paid". */
    public void setPopup(Boolean show) {
        synchronized (lock) {
            popupForced = show;
        }
    }

    /** Makes page/config (pageType home) answer this pageUrl, which sends the app to its new home page. */
    public void setHomePageUrl(String url) {
        synchronized (lock) {
            homePageUrl = url == null ? "" : url;
        }
    }

    /** Makes the sign-in service refuse the app's credentials (its token answer has no access_token). */
    public void setWechatRefuses(boolean refuses) {
        synchronized (lock) {
            wechatRefuses = refuses;
        }
    }

    /** Makes every request whose path and raw query contain part answer a second late; "" ends that. */
    public void slow(String part) {
        slowPart = part;
    }

    /** "METHOD /path?query" of every request, oldest first. */
    public List<String> requests() {
        synchronized (lock) {
            return new ArrayList<>(requests);
        }
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> in) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : in) out.add(Collections.unmodifiableMap(new LinkedHashMap<>(m)));
        return Collections.unmodifiableList(out);
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Req {
        String method, path;
        final Map<String, Object> p = new LinkedHashMap<>();

        String s(String name) {
            return str(p.get(name)).trim();
        }

        int i(String name, int def) {
            return num(p.get(name), def);
        }
    }

    private static final class Res {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = parse(ex);
            synchronized (lock) {
                String q = ex.getRequestURI().getRawQuery();
                requests.add(req.method + " " + req.path + (q == null ? "" : "?" + q));
            }
            if (!slowPart.isEmpty() && ex.getRequestURI().toString().contains(slowPart)) Thread.sleep(1000);
            res = route(req);
        } catch (InterruptedException e) {
            throw new IOException(e);
        } catch (RuntimeException e) {
            res = json(500, obj("code", 500, "message", "stand-in error: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        for (Map.Entry<String, String> h : res.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(res.status, head ? -1 : res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) out.write(res.body);
        }
    }

    /** Query, form (urlencoded or multipart) and JSON body parameters in one map; absolute-form targets are fine. */
    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod().toUpperCase();
        URI uri = ex.getRequestURI();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        req.path = path.replaceAll("/{2,}", "/");
        decodeForm(uri.getRawQuery(), req.p);
        byte[] raw = readAll(ex.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (body.startsWith("{")) {
            try {
                Map<String, Object> json = StandInData.GSON.fromJson(body, new com.google.gson.reflect.TypeToken<Map<String, Object>>() { }.getType());
                if (json != null) req.p.putAll(json);
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        } else if (type.contains("multipart/form-data") && type.contains("boundary=")) {
            String boundary = "--" + ex.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]+)\"").matcher(part);
                if (split > 0 && m.find()) req.p.put(m.group(1), part.substring(split + 4).replaceAll("\r\n$", ""));
            }
        } else if (!body.isEmpty() && body.contains("=")) {
            decodeForm(body, req.p);
        }
        return req;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void decodeForm(String raw, Map<String, Object> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static Res json(int httpStatus, Object body) {
        return new Res(httpStatus, "application/json;charset=utf-8", StandInData.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Res ok(Object data) {
        return json(200, obj("code", 200, "status", true, "message", "ok", "data", data));
    }

    private static Res fail(int code, String message) {
        return json(200, obj("code", code, "status", false, "message", message));
    }

    private static Res html(int status, String title, String text, String button) {
        return new Res(status, "text/html;charset=utf-8", StandInMedia.html(title, text, button));
    }

    private Res route(Req r) {
        String p = r.path;
        if (p.startsWith("/puzzle_game/")) {
            Res api = api(p.substring("/puzzle_game/".length()), r);
            synchronized (lock) {
                saveUsers();
            }
            if (api != null) return api;
        }
        switch (p) {
            case "/cgi-bin/token": return wxToken(r);
            case "/cgi-bin/ticket/getticket": return wxTicket(r);
            case "/sns/oauth2/access_token": return wxAccessToken(r);
            case "/sns/userinfo": return wxUserInfo(r);
            case "/connect/qrcode": return qrCode(r);
            case "/connect/poll": return qrPoll(r);
            default: break;
        }
        if (StandInMedia.isImage(p)) return new Res(200, StandInMedia.imageType(p), StandInMedia.png(p));
        if (StandInMedia.isSound(p)) return new Res(200, "audio/wav", StandInMedia.wav(p));
        if (StandInMedia.ext(p).matches("html?|jsp")) {
            String name = StandInMedia.baseName(p).replace('_', ' ');
            return html(200, name, "Stand-in page " + p, "OK");
        }
        if (StandInMedia.ext(p).equals("apk")) return new Res(200, "application/vnd.android.package-archive", StandInMedia.apk(p));
        return json(404, obj("code", 404, "message", "no such path: " + p));
    }

    private Res api(String ep, Req r) {
        synchronized (lock) {
            switch (ep) {
                case "series/info": return seriesInfo(r);
                case "game/score": return gameScore(r);
                case "game/all": return ok(data.games(r.s("type"), r.s("age")));
                case "gameApi": return webGame(r);
                case "page/config": return pageConfig(r);
                case "page/home": return homePage(r, "homepage");
                case "page/category": return homePage(r, null);
                case "user/tokenLogin": return tokenLogin(r);
                case "user/login": return login(r);
                case "user/updateAge": return updateAge(r);
                case "user/names": return namesList();
                case "user/avatars": return avatars(r);
                case "user/ages": return ages();
                case "user/saveProfile": return saveProfile(r);
                case "user/stats": return stats(r);
                case "user/tasks": return tasks(r);
                case "app/version": return version(r);
                case "app/popup": return popup(r);
                case "order/key": return orderKey(r);
                case "order/query": return orderQuery(r);
                case "order/payQuery": return payQuery(r);
                case "weekly/exercise": return weeklyExercise(r);
                case "weekly/score": return weeklyScore(r);
                default: return null;
            }
        }
    }

    // ---------------------------------------------------------------- games

    private boolean unlocked(Req r) {
        if (!r.s("userId").isEmpty()) {
            User u = users.get(r.s("userId"));
            return u != null && u.paid;
        }
        for (Order o : orders.values()) if (o.paid) return true;
        return false;
    }

    private Res seriesInfo(Req r) {
        if (r.s("id").isEmpty()) return fail(400, "缺少参数 id");
        Map<String, Object> s = data.series(r.i("id", -1));
        if (s == null) return fail(404, "没有这个游戏: " + r.s("id"));
        return ok(data.gameData(s, unlocked(r)));
    }

    private Res webGame(Req r) {
        Map<String, Object> s = data.series(r.i("seriesId", -1));
        if (s == null) return html(404, "没有这个游戏", "seriesId " + r.s("seriesId"), "返回");
        return html(200, str(s.get("name")), "网页游戏 seriesId=" + num(s.get("id"), 0) + " level " + str(s.get("level")), "开始游戏");
    }

    private Res gameScore(Req r) {
        if (r.s("seriesId").isEmpty() || r.s("score").isEmpty()) return fail(400, "缺少参数 seriesId/score");
        Map<String, Object> entry = obj("seriesId", r.i("seriesId", 0), "score", r.i("score", 0), "duration", r.i("duration", 0),
                "answerCount", r.i("answerCount", 0), "userId", r.s("userId"));
        scores.add(entry);
        User u = users.get(r.s("userId"));
        if (u != null) {
            int score = r.i("score", 0);
            u.games++;
            u.scoreSum += score;
            u.answers += r.i("answerCount", 0);
            u.goldCoin += Math.max(1, score / 10);
            u.mentalValue += Math.max(1, score / 20);
            u.duration += Math.max(0, r.i("duration", 0));
        }
        return json(200, obj("code", 200, "message", u == null ? "ok (anonymous)" : "ok"));
    }

    // ---------------------------------------------------------------- pages

    private Res pageConfig(Req r) {
        String id = r.s("id").isEmpty() ? r.s("pageId") : r.s("id");
        if (!id.isEmpty()) {
            for (Map<String, Object> page : list(data.app.get("pages"))) {
                if (num(page.get("id"), -1) == num(id, -2)) {
                    return ok(obj("id", num(page.get("id"), 0), "linkName", page.get("linkName"), "pageType", "page",
                            "pageUrl", str(data.app.get("host")) + str(page.get("pageUrl")), "cacheLevel", 0));
                }
            }
            return fail(404, "没有这个页面: " + id);
        }
        String type = r.s("pageType").isEmpty() ? "home" : r.s("pageType");
        Map<String, Object> cfg = map(data.app.get("pageConfig")).containsKey(type) ? map(map(data.app.get("pageConfig")).get(type)) : null;
        if (cfg == null) return fail(404, "没有这个页面类型: " + type);
        String prefix = data.imagePrefix;
        return ok(obj("id", num(cfg.get("id"), 0), "linkName", cfg.get("linkName"), "pageType", type,
                "bgVoice", prefix + str(cfg.get("bgVoice")), "gameVoice", prefix + str(cfg.get("gameVoice")),
                "clickVoice", prefix + str(cfg.get("clickVoice")), "cacheLevel", num(cfg.get("cacheLevel"), 0),
                "pageUrl", type.equals("home") && !homePageUrl.isEmpty() ? homePageUrl : str(cfg.get("pageUrl"))));
    }

    private Res homePage(Req r, String fixedModel) {
        String model = r.s("model").isEmpty() ? (fixedModel == null ? "" : fixedModel) : r.s("model");
        User u = users.get(r.s("userId"));
        Map<String, Object> gameUser = u == null ? null : obj("userId", u.userId, "age", u.age, "headPortrait", u.headPortrait,
                "goldCoin", u.goldCoin, "userName", u.userName, "mentalValue", String.valueOf(u.mentalValue), "duration", u.duration);
        String age = r.s("age").isEmpty() && u != null ? u.age : r.s("age");
        Map<String, Object> home = data.homeData(model, age, gameUser, r.i("startIndex", 0), r.i("size", 100));
        return home == null ? fail(404, "没有这个页面: " + model) : ok(home);
    }

    // ---------------------------------------------------------------- users

    private User user(Req r, String... keys) {
        for (String k : keys) if (!r.s(k).isEmpty()) return users.get(r.s(k));
        return null;
    }

    private String newToken(User u) {
        u.accessToken = "tk-" + u.userId + "-" + Long.toHexString(random.nextLong() & 0xffffffffL);
        lastUserId = u.userId;
        return u.accessToken;
    }

    private Res tokenLogin(Req r) {
        String token = r.s("accessToken");
        for (User u : users.values()) {
            if (!token.isEmpty() && token.equals(u.accessToken)) return ok(obj("userId", u.userId, "accessToken", newToken(u)));
        }
        return fail(401, "登录已失效，请重新登录");
    }

    private Res login(Req r) {
        String openId = r.s("openId");
        if (openId.isEmpty()) return fail(400, "缺少参数 openId");
        User u = null;
        for (User x : users.values()) if (x.openId.equals(openId)) u = x;
        if (u == null) {
            u = new User();
            do {
                u.userId = "u" + (++seq);
            } while (users.containsKey(u.userId));
            u.openId = openId;
            users.put(u.userId, u);
        }
        if (!r.s("userName").isEmpty()) u.userName = r.s("userName");
        if (u.userName == null) u.userName = "小朋友";
        if (!r.s("headPortrait").isEmpty()) u.headPortrait = r.s("headPortrait");
        if (!r.s("gender").isEmpty()) u.gender = r.s("gender");
        if (!r.s("age").isEmpty()) u.age = r.s("age");
        return ok(obj("userId", u.userId, "accessToken", newToken(u)));
    }

    /** Body {age} (the app sends no user): the user named by userId/user_id if given, else the last signed-in user. */
    private Res updateAge(Req r) {
        User u = r.s("userId").isEmpty() && r.s("user_id").isEmpty() ? users.get(lastUserId) : user(r, "userId", "user_id");
        if (u == null) return fail(401, "请先登录");
        if (r.s("age").isEmpty()) return fail(400, "缺少参数 age");
        u.age = r.s("age");
        return json(200, obj("code", 200, "message", "ok"));
    }

    private Res namesList() {
        return json(200, obj("code", 200, "message", "ok", "data", new ArrayList<>((List<?>) data.app.get("names"))));
    }

    private Res avatars(Req r) {
        User u = user(r, "userId");
        if (u == null) return fail(401, "请先登录");
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object a : (List<?>) data.app.get("avatars")) items.add(obj("image", a));
        return ok(items);
    }

    private Res ages() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map.Entry<String, Object> e : map(data.app.get("ageImages")).entrySet()) items.add(obj("name", e.getKey(), "imagesFocus", e.getValue()));
        return ok(obj("dataMap", obj("ageList", items)));
    }

    private Res saveProfile(Req r) {
        User u = user(r, "user_id", "userId");
        if (u == null) return fail(404, "用户不存在");
        if (!r.s("user_name").isEmpty()) u.userName = r.s("user_name");
        if (!r.s("gender").isEmpty()) u.gender = r.s("gender");
        if (!r.s("head_portrait").isEmpty()) u.headPortrait = r.s("head_portrait");
        String age = r.s("age");
        if (!age.isEmpty() && !age.equals("0")) u.age = age;
        return json(200, obj("code", 200, "message", "保存成功"));
    }

    private Map<String, Object> ability(User u) {
        List<Map<String, Object>> weeklyList = new ArrayList<>();
        for (Map.Entry<Integer, Weekly> e : u.weekly.entrySet()) {
            Weekly w = e.getValue();
            int sum = 0;
            for (int s : w.scores) sum += s;
            float avg = w.scores.isEmpty() ? 0 : (float) sum / w.scores.size();
            Map<String, Object> row = obj("weeklyId", e.getKey(), "userId", u.userId, "level", w.level, "score", sum,
                    "average", avg, "avg", (double) avg, "capacityBg", "weekly/capacity_bg.png");
            for (int i = 0; i < 5; i++) row.put(StandInData.AXES[i], w.axes[i]);
            weeklyList.add(row);
        }
        return obj("id", num(u.userId.replaceAll("\\D", ""), 0), "userId", u.userId, "userName", u.userName, "age", u.age,
                "gender", u.gender, "headPortrait", u.headPortrait, "goldCoin", u.goldCoin, "mentalValue", String.valueOf(u.mentalValue),
                "duration", u.duration, "capability", u.games, "accuracy", u.games == 0 ? 0.0 : u.scoreSum / (double) u.games,
                "averageTime", u.games == 0 ? 0 : u.duration / u.games, "hrefPrefix", data.imagePrefix, "paid", u.paid,
                "info", obj("title", u.userName, "desc", "games " + u.games, "bgImage", "user/report_bg.png", "weeklyList", weeklyList));
    }

    private Res stats(Req r) {
        User u = user(r, "userId");
        return u == null ? fail(404, "用户不存在") : ok(ability(u));
    }

    /** DemoResponse: one card per task of app.json, img/img_f absolute, "_done" once the user met it. */
    private Res tasks(Req r) {
        User u = user(r, "userId");
        if (u == null) return fail(401, "请先登录");
        int weeklyDone = 0;
        for (Weekly w : u.weekly.values()) weeklyDone += w.level - 1;
        List<Map<String, Object>> cards = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> t : list(data.app.get("tasks"))) {
            boolean done = u.games >= num(t.get("games"), 0) && weeklyDone >= num(t.get("weekly"), 0);
            String base = data.imagePrefix + "task/" + str(t.get("name")) + (done ? "_done" : "");
            cards.add(obj("img", base + ".png", "img_f", base + "_focus.png", "i", i++, "title", t.get("title"), "done", done));
        }
        return json(200, obj("code", 200, "message", "ok", "demoBeanList", cards));
    }

    // ---------------------------------------------------------------- app

    private Res version(Req r) {
        int current = r.i("version", 0);
        boolean update = offeredVersion > current;
        String apk = String.format(str(map(data.app.get("app")).get("apk")), update ? offeredVersion : current);
        return ok(obj("update", update, "versionCode", update ? offeredVersion : current,
                "updateDesc", update ? offeredDesc : "已是最新版本", "url", update ? data.imagePrefix + apk : "", "isShow", 0));
    }

    private Res popup(Req r) {
        String key = r.s("userId");
        User u = users.get(key);
        boolean show = popupForced != null ? popupForced : !Boolean.TRUE.equals(popupShown.get(key)) && (u == null || !u.paid);
        popupShown.put(key, true);
        return ok(obj("isShow", show ? 1 : 0, "update", false,
                "image", data.imagePrefix + str(map(data.app.get("app")).get("popupImage"))));
    }

    // ---------------------------------------------------------------- orders

    private Res orderKey(Req r) {
        Order o = new Order();
        o.shortKey = "SK" + (++seq) + Integer.toHexString(0x1000 + random.nextInt(0xf000));
        o.orderNo = o.shortKey;
        o.userId = r.s("userId");
        orders.put(o.shortKey, o);
        return json(200, obj("status", 0, "code", 200, "message", "ok", "data", obj("shortKey", o.shortKey)));
    }

    private Res orderQuery(Req r) {
        for (Order o : orders.values()) if (o.orderNo.equals(r.s("orderNo"))) return ok(obj("orderNo", o.orderNo, "result", o.paid ? 0 : 1));
        return fail(404, "没有这个订单: " + r.s("orderNo"));
    }

    private Res payQuery(Req r) {
        Order o = orders.get(r.s("shortKey"));
        if (o == null) return json(200, obj("status", 1, "message", "unknown shortKey"));
        return json(200, obj("status", 0, "message", "ok", "data", obj("shortKey", o.shortKey, "result", o.paid ? 1 : 0)));
    }

    // ---------------------------------------------------------------- weekly exercise

    private Map<String, Object> weekly(int weeklyId) {
        for (Map<String, Object> w : list(data.app.get("weekly"))) if (num(w.get("weeklyId"), -1) == weeklyId) return w;
        return null;
    }

    private List<?> levels(Map<String, Object> w, String age) {
        Map<String, Object> byAge = map(w.get("levels"));
        Object l = byAge.get(age);
        return (List<?>) (l != null ? l : byAge.get(str(data.home.get("defaultAge"))));
    }

    private Res weeklyExercise(Req r) {
        User u = user(r, "userId");
        if (u == null) return json(200, obj("code", 401, "message", "请先登录"));
        int weeklyId = r.i("weeklyId", -1);
        Map<String, Object> w = weekly(weeklyId);
        if (w == null) return json(200, obj("code", 404, "message", "没有这个每周一练: " + r.s("weeklyId")));
        Weekly progress = u.weekly.get(weeklyId);
        if (progress == null) {
            progress = new Weekly();
            progress.age = r.s("age").isEmpty() ? u.age : r.s("age");
            u.weekly.put(weeklyId, progress);
        }
        u.weeklyId = weeklyId;
        String age = map(w.get("levels")).containsKey(progress.age) ? progress.age : str(data.home.get("defaultAge"));
        List<Map<String, Object>> items = new ArrayList<>();
        int k = 0;
        for (Object sid : levels(w, progress.age)) {
            Map<String, Object> s = data.series(num(sid, 0));
            k++;
            items.add(obj("gameId", num(s.get("id"), 0), "templateId", num(s.get("level"), 0), "name", s.get("name"),
                    "ageImage", "weekly/age_" + StandInData.ageCode(age) + ".png", "bgImage", "weekly/level" + k + "_" + str(s.get("dir")) + ".png",
                    "image", "weekly/slot" + k + ".png", "imageFocus", "weekly/slot" + k + "_focus.png"));
        }
        Map<String, Object> log = obj("weeklyId", weeklyId, "userId", u.userId, "level", progress.level);
        for (int i = 0; i < 5; i++) log.put(StandInData.AXES[i], progress.axes[i]);
        return json(200, obj("code", 200, "message", "ok", "data", obj("title", w.get("title"), "bgImage", "weekly/bg_week" + weeklyId + ".png",
                "weeklyExerciseLog", log, "weeklyExerciseList", items)));
    }

    /** Counts for the level the user is on in the weekly exercise last opened; the level moves on (6 = all done). */
    private Res weeklyScore(Req r) {
        User u = user(r, "userId");
        if (u == null) return fail(401, "请先登录");
        if (r.s("score").isEmpty()) return fail(400, "缺少参数 score");
        Map<String, Object> w = weekly(u.weeklyId);
        Weekly progress = u.weekly.get(u.weeklyId);
        if (w == null || progress == null) return fail(404, "没有进行中的每周一练");
        int score = r.i("score", 0), level = progress.level;
        weeklyScores.add(obj("userId", u.userId, "score", score, "channel", r.s("channel"), "weeklyId", u.weeklyId, "level", level));
        if (level <= 5) {
            Map<String, Object> s = data.series(num(levels(w, progress.age).get(level - 1), 0));
            int axis = StandInData.axisOf(str(s.get("type")));
            progress.axes[axis] = Math.max(progress.axes[axis], Math.min(100, score));
            progress.scores.add(score);
            progress.level = level + 1;
        }
        return json(200, obj("code", 200, "message", "ok", "level", progress.level));
    }

    // ---------------------------------------------------------------- WeChat stand-in

    private Map<String, Object> wechat() {
        return map(data.app.get("wechat"));
    }

    private Map<String, Object> wxAccount(String openid) {
        for (Map<String, Object> a : list(wechat().get("accounts"))) if (str(a.get("openid")).equals(openid)) return a;
        return null;
    }

    private static Res wxError(int errcode, String msg) {
        return json(200, obj("errcode", errcode, "errmsg", msg));
    }

    private boolean wxApp(Req r) {
        return r.s("appid").equals(str(wechat().get("appid"))) && r.s("secret").equals(str(wechat().get("secret")));
    }

    private Res wxToken(Req r) {
        synchronized (lock) {
            // Unlike the real token endpoint, which also requires grant_type=client_credential,
            // only appid and secret are checked here. The token issued is kept in wxAppTokens for
            // as long as the server runs, so expires_in 7200 is only reported and never enforced.
            if (wechatRefuses || !wxApp(r)) return wxError(40125, "invalid appid or appsecret");
            String token = "wxapp-" + Long.toHexString(random.nextLong() & 0xffffffffffL);
            wxAppTokens.add(token);
            return json(200, obj("access_token", token, "expires_in", 7200));
        }
    }

    private Res wxTicket(Req r) {
        synchronized (lock) {
            // wxAppTokens never drops an entry, so a token older than its reported 7200 seconds
            // still passes here, where the real service rejects an expired access_token.
            if (!wxAppTokens.contains(r.s("access_token"))) return wxError(40001, "invalid credential, access_token is invalid");
            if (r.i("type", 0) != 2 && !r.s("type").equals("wx_card")) return wxError(40097, "invalid args: type");
            return json(200, obj("errcode", 0, "errmsg", "ok", "ticket", "sdkticket-" + Long.toHexString(random.nextLong() & 0xffffffffffL), "expires_in", 7200));
        }
    }

    /** GET /connect/qrcode?appid=…: issues a code, answers a PNG; the code is in header X-Qr-Code. */
    private Res qrCode(Req r) {
        synchronized (lock) {
            if (!r.s("appid").equals(str(wechat().get("appid")))) return wxError(40013, "invalid appid");
            Qr qr = new Qr();
            qr.code = "qr" + (++seq) + Long.toHexString(random.nextLong() & 0xffffffL);
            qrCodes.put(qr.code, qr);
            Res res = new Res(200, "image/png", StandInMedia.qr(qr.code));
            res.headers.put("X-Qr-Code", qr.code);
            return res;
        }
    }

    /** GET /connect/poll?code=…: text "waiting" or "scanned" (404 "unknown" for a code never issued). */
    private Res qrPoll(Req r) {
        synchronized (lock) {
            Qr qr = qrCodes.get(r.s("code"));
            byte[] text = (qr == null ? "unknown" : qr.state).getBytes(StandardCharsets.UTF_8);
            return new Res(qr == null ? 404 : 200, "text/plain;charset=utf-8", text);
        }
    }

    private Res wxAccessToken(Req r) {
        synchronized (lock) {
            // grant_type is not checked here, unlike the real endpoint, which expects
            // authorization_code. Only appid, secret and a scanned, not yet used code of this
            // server are required.
            if (!wxApp(r)) return wxError(40125, "invalid appid or appsecret");
            Qr qr = qrCodes.get(r.s("code"));
            if (qr == null || !qr.state.equals("scanned") || qr.used) return wxError(40029, "invalid code");
            qr.used = true;
            String token = "wxuser-" + Long.toHexString(random.nextLong() & 0xffffffffffL);
            wxUserTokens.put(token, qr.openid);
            return json(200, obj("access_token", token, "expires_in", 7200, "refresh_token", "r" + token,
                    "openid", qr.openid, "scope", "snsapi_userinfo"));
        }
    }

    private Res wxUserInfo(Req r) {
        synchronized (lock) {
            String openid = wxUserTokens.get(r.s("access_token"));
            // Entries in wxUserTokens never expire, unlike real user tokens, which stop working
            // once the reported expires_in has passed.
            if (openid == null) return wxError(40001, "invalid credential, access_token is invalid");
            if (!openid.equals(r.s("openid"))) return wxError(40003, "invalid openid");
            Map<String, Object> a = wxAccount(openid);
            return json(200, obj("openid", openid, "nickname", a.get("nickname"), "sex", num(a.get("sex"), 0),
                    "headimgurl", a.get("headimgurl"), "province", "", "city", "", "country", "CN", "privilege", new ArrayList<>()));
        }
    }
}
