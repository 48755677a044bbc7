/*
 * Stand-in for the shop's servers, which can't be had here: api.vendor.example (login, shop, QR login,
 * push token), api.flowboard.example (queues), api.adserver.example (ads), api.example (employee details,
 * works, videos, prices) over HTTPS on 127.0.0.1:443, dns.vendor.example:22002 (update file, APK) over HTTP,
 * and the image hosts img2.images.example (HTTPS) / img1.images.example (HTTP, port 80).
 * It also does the push service's part: each post that changes an employee's state or the queues (status,
 * work, move/emp; not the greeter board's update, which each TV posts by itself on its loads) queues a push
 * message for each registration id sent at a login to that store; GET /push/<registration id> hands them out once
 * (the JPush stand-in fetches them and delivers each as the app's push broadcast).
 * One store's state is kept in memory, loaded from seed.json and changed as the requests say. Every API
 * reply is the ResultTO envelope (code, msg, result, success), sent with HTTP 200.
 * Settings: -Dstub.dir (default stubs/stubserver), -Dstub.address (default 127.0.0.1), -Djavax.net.ssl.trustStore (keystore holding the
 * server key, alias stub) and -Djavax.net.ssl.trustStorePassword (default changeit).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ShopServer {
    private static ShopServer instance;
    private final File dir = new File(System.getProperty("stub.dir", "stubs/stubserver"));
    private final Gson gson = new Gson();
    private JsonObject st;
    private final Map<String, JsonObject> scans = new HashMap<>();
    private final Set<String> asked = new HashSet<>();
    // Push messages not yet handed out, by registration id.
    private final Map<String, JsonArray> pushes = new HashMap<>();
    // The system class loader's instance, when this copy of the class was loaded by another loader (a
    // Robolectric sandbox): the servers run once per JVM there, and this one passes calls on to it.
    private Object real;

    /** A reply with code 400 and this message. */
    private static class Fail extends RuntimeException {
        Fail(String msg) { super(msg); }
    }

    public static synchronized ShopServer startOnce() {
        if (instance == null) {
            try {
                ShopServer s = new ShopServer();
                ClassLoader sys = ClassLoader.getSystemClassLoader();
                if (ShopServer.class.getClassLoader() != sys) {
                    s.real = sys.loadClass(ShopServer.class.getName()).getMethod("startOnce").invoke(null);
                    return instance = s;
                }
                s.reset();
                char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
                KeyStore ks = KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), pw);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, pw);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(kmf.getKeyManagers(), null, null);
                String ip = System.getProperty("stub.address", "127.0.0.1");
                HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                for (HttpServer srv : new HttpServer[]{https, HttpServer.create(new InetSocketAddress(ip, 22002), 0),
                        HttpServer.create(new InetSocketAddress(ip, 80), 0)}) {
                    srv.createContext("/", s::handle);
                    srv.start();
                }
                instance = s;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server failed to start", e);
            }
        }
        return instance;
    }

    /** Drops all changes: state, scanned QR codes and the codes seen are those of a fresh seed. */
    public synchronized void reset() {
        if (real != null) {
            call("reset", new Class<?>[0]);
            return;
        }
        try {
            st = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        scans.clear();
        asked.clear();
        pushes.clear();
        JsonObject shop = st.getAsJsonObject("shop");
        Map<String, JsonObject> emps = new HashMap<>();
        for (JsonElement e : st.getAsJsonArray("employees")) emps.put(str(e, "empId"), e.getAsJsonObject());
        // Queue entries name an employee (or give one with own values): each becomes a full EmpInfo.
        for (JsonElement q : st.getAsJsonArray("queues")) {
            JsonObject qo = q.getAsJsonObject();
            for (String k : new String[]{"custId", "compId", "shopId"}) qo.add(k, shop.get(k.equals("shopId") ? "id" : k));
            JsonArray list = new JsonArray();
            for (JsonElement e : qo.getAsJsonArray("empInfoList")) {
                JsonObject en = e.isJsonPrimitive() ? new JsonObject() : e.getAsJsonObject();
                if (e.isJsonPrimitive()) en.addProperty("empId", e.getAsString());
                JsonObject emp = emps.get(str(en, "empId"));
                for (String k : new String[]{"empName", "avatar", "jobTitle", "desc"}) if (!en.has(k)) en.add(k, emp.get(k));
                en.addProperty("id", str(qo, "id") + "_" + str(en, "empId"));
                en.add("queueId", qo.get("id"));
                en.add("queueName", qo.get("queueName"));
                en.add("custId", shop.get("custId"));
                en.add("compId", shop.get("compId"));
                en.add("shopId", shop.get("id"));
                for (String k : new String[]{"workStatus", "billingNum", "workDate", "outDate"}) if (!en.has(k)) en.addProperty(k, 0);
                list.add(en);
            }
            qo.add("empInfoList", list);
            qo.addProperty("empNum", list.size());
        }
        st.add("tokens", new JsonObject());
    }

    /** Makes the versions file name this versionCode as the newest. */
    public synchronized void setNewestVersion(int code) {
        if (real != null) {
            call("setNewestVersion", new Class<?>[]{int.class}, code);
            return;
        }
        st.getAsJsonObject("appVersion").addProperty("versionCode", code);
    }

    private void call(String method, Class<?>[] types, Object... args) {
        try {
            real.getClass().getMethod(method, types).invoke(real, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        startOnce();
        System.out.println("Stand-in shop servers up: https 127.0.0.1:443, http 127.0.0.1:22002 and :80. To scan a printed"
                + " QR code, POST {custId, compId, userName} of a user to https://api.vendor.example/s3connect/manager/user/<code>");
        Thread.currentThread().join();
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String key = ex.getRequestMethod() + " " + path;
            if (path.equals("/ClientManagement/update/tvflow_versions.txt")) {
                JsonObject v = st.getAsJsonObject("appVersion");
                send(ex, 200, "text/plain; charset=UTF-8", (v.get("versionCode").getAsInt() + "\n" + str(v, "apkUrl") + "\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonElement body = text.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(text);
            Object result;
            try {
                result = api(key, q, body, ex);
            } catch (Fail f) {
                reply(ex, 400, f.getMessage(), null);
                return;
            }
            if (result == NONE) {
                File f = new File(dir, "files" + path).getCanonicalFile();
                if (ex.getRequestMethod().equals("GET") && f.isFile() && f.getPath().startsWith(new File(dir, "files").getCanonicalPath())) {
                    String n = f.getName();
                    send(ex, 200, n.endsWith(".png") ? "image/png" : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "application/json; charset=UTF-8", envelope(404, "not found", null));
                }
                return;
            }
            if (key.startsWith("POST /billing/queueEx/") && !key.equals("POST /billing/queueEx/update")) push(path);
            reply(ex, 200, "成功", result);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "服务器异常：" + e, null);
        }
    }

    private static final Object NONE = new Object();
    private Matcher m;

    private boolean at(String key, String regex) {
        m = Pattern.compile(regex).matcher(key);
        return m.matches();
    }

    private Object api(String key, Map<String, String> q, JsonElement body, HttpExchange ex) {
        JsonObject b = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        if (at(key, "POST /s3connect/user/api/chain/([^/]+)/comp/([^/]+)/shoptv/login")) {
            JsonObject shop = st.getAsJsonObject("shop"), u = user(str(b, "username"));
            if (!str(shop, "custId").equalsIgnoreCase(m.group(1)) || !str(shop, "compId").equals(m.group(2))
                    || u == null || !str(u, "password").equals(str(b, "password"))) throw new Fail("用户名或密码错误");
            return null;
        }
        if (at(key, "GET /shop/chain/([^/]+)/comp/([^/]+)/getShopByCustIdAndCompId")) return store(m.group(1), m.group(2));
        if (at(key, "POST /message/push/shoptv/app/android/token/([^/]*)")) {
            String userId = ex.getRequestHeaders().getFirst("user_id");
            if (userId == null) throw new Fail("缺少用户");
            st.getAsJsonObject("tokens").addProperty(userId, m.group(1));
            return null;
        }
        if (at(key, "GET /push/([^/]+)")) {
            JsonArray out = pushes.remove(m.group(1));
            return out == null ? new JsonArray() : out;
        }
        if (at(key, "GET /s3connect/manager/user/([^/]+)")) {
            if (asked.add(m.group(1))) System.out.println("QR login code asked: " + m.group(1));
            return scans.get(m.group(1));
        }
        if (at(key, "POST /s3connect/manager/user/([^/]+)")) {
            JsonObject shop = store(str(b, "custId"), str(b, "compId"));
            JsonObject u = user(str(b, "userName"));
            if (u == null) throw new Fail("用户不存在");
            JsonObject li = new JsonObject();
            li.add("custId", shop.get("custId"));
            li.add("compId", shop.get("compId"));
            li.add("shopId", shop.get("id"));
            li.add("id", u.get("id"));
            li.add("userName", u.get("userName"));
            li.add("password", u.get("password"));
            scans.put(m.group(1), li);
            return null;
        }
        if (at(key, "GET /billing/queueEx/chain/([^/]+)/comp/([^/]+)/get")) {
            store(m.group(1), m.group(2));
            int type = Integer.parseInt(q.getOrDefault("queueType", "-1"));
            JsonArray out = new JsonArray();
            for (JsonElement e : queues()) if (type == -1 || e.getAsJsonObject().get("queueType").getAsInt() == type) out.add(e);
            return out;
        }
        if (at(key, "POST /billing/queueEx/move/emp")) {
            for (JsonElement pq : b.getAsJsonArray("queueExList")) {
                JsonObject stored = queue(str(pq, "id"));
                JsonArray old = stored.getAsJsonArray("empInfoList"), now = new JsonArray();
                for (JsonElement pe : pq.getAsJsonObject().getAsJsonArray("empInfoList"))
                    for (JsonElement e : old) if (str(e, "empId").equals(str(pe, "empId")) && !now.contains(e)) now.add(e);
                for (JsonElement e : old) if (!now.contains(e)) now.add(e);
                stored.add("empInfoList", now);
            }
            return null;
        }
        if (at(key, "POST /billing/queueEx/chain/([^/]+)/comp/([^/]+)/upg/emp/([^/]+)/status")) {
            store(m.group(1), m.group(2));
            int w = Integer.parseInt(q.get("workStatus"));
            long t = Long.parseLong(q.getOrDefault("datetime", "" + System.currentTimeMillis()));
            boolean found = false;
            for (JsonElement qq : queues())
                for (JsonElement e : qq.getAsJsonObject().getAsJsonArray("empInfoList"))
                    if (str(e, "empId").equals(m.group(3))) {
                        JsonObject en = e.getAsJsonObject();
                        en.addProperty("workStatus", w);
                        if (w == 3 || w == -1) en.addProperty("outDate", t);
                        if (w == 0) en.addProperty("outDate", 0);
                        found = true;
                    }
            if (!found) throw new Fail("员工不存在");
            return null;
        }
        if (at(key, "POST /billing/queueEx/chain/([^/]+)/comp/([^/]+)/upg/emp/work")) {
            store(m.group(1), m.group(2));
            int w = Integer.parseInt(q.get("workStatus"));
            JsonObject target = null;
            for (JsonElement qq : queues()) {
                if (qq.getAsJsonObject().get("queueType").getAsInt() == 1) continue;
                for (JsonElement e : qq.getAsJsonObject().getAsJsonArray("empInfoList")) {
                    if (!str(e, "empId").equals(str(b, "empId"))) continue;
                    JsonObject en = e.getAsJsonObject();
                    // Working in one queue shows the employee as working (no billing) in the others.
                    en.addProperty("workStatus", w == 1 ? 1 : 0);
                    if (w != 1) {
                        en.addProperty("billingNum", 0);
                        en.addProperty("workDate", 0);
                        en.remove("taskDuration");
                        en.remove("serviceType");
                    }
                    if (target == null || str(en, "id").equals(str(b, "id"))) target = en;
                }
            }
            if (target == null) throw new Fail("员工不存在");
            if (w == 1) {
                target.add("taskDuration", b.get("taskDuration"));
                target.add("workDate", b.get("workDate"));
                target.add("serviceType", b.get("serviceType"));
                target.addProperty("billingNum", target.get("billingNum").getAsInt() + 1);
            }
            return null;
        }
        if (at(key, "POST /billing/queueEx/update")) {
            JsonArray qs = queues();
            for (int i = 0; i < qs.size(); i++)
                if (str(qs.get(i), "id").equals(str(b, "id"))) {
                    qs.set(i, b);
                    return b;
                }
            throw new Fail("队列不存在");
        }
        if (at(key, "GET /shop/ad/([^/]+)")) {
            store(m.group(1), q.get("compId"));
            return st.get("ads");
        }
        if (at(key, "GET /s3connect/video/chain/([^/]+)/comp/([^/]+)/list")) return ofEmp(m.group(1), m.group(2), "videos", q.get("empId"));
        if (at(key, "GET /designer/staff/work/([^/]+)/([^/]+)/([^/]+)")) return ofEmp(m.group(1), m.group(2), "works", m.group(3));
        if (at(key, "GET /s3connect/job/employ/chain/([^/]+)/([^/]+)/getOwnPriceListByEmp")) return ofEmp(m.group(1), m.group(2), "prices", q.get("empId"));
        if (at(key, "GET /s3connect/job/employ/chain/([^/]+)/comp/([^/]+)/getEmpById/([^/]+)")) {
            JsonObject shop = store(m.group(1), m.group(2));
            for (JsonElement e : st.getAsJsonArray("employees"))
                if (str(e, "empId").equals(m.group(3))) {
                    JsonObject emp = e.getAsJsonObject().deepCopy();
                    emp.add("custId", shop.get("custId"));
                    emp.add("compId", shop.get("compId"));
                    return emp;
                }
            throw new Fail("员工不存在");
        }
        return NONE;
    }

    private JsonObject store(String custId, String compId) {
        JsonObject shop = st.getAsJsonObject("shop");
        if (!str(shop, "custId").equalsIgnoreCase(custId) || !str(shop, "compId").equals(compId)) throw new Fail("门店不存在");
        return shop;
    }

    /** As the shop's server does through the push service: one message for each TV logged in to the store. */
    private void push(String message) {
        JsonObject shop = st.getAsJsonObject("shop");
        String store = (str(shop, "custId") + "_" + str(shop, "compId") + "_").toLowerCase();
        for (Map.Entry<String, JsonElement> t : st.getAsJsonObject("tokens").entrySet())
            if (t.getKey().toLowerCase().startsWith(store)) pushes.computeIfAbsent(t.getValue().getAsString(), k -> new JsonArray()).add(message);
    }

    private JsonObject user(String name) {
        for (JsonElement u : st.getAsJsonArray("users")) if (str(u, "userName").equals(name)) return u.getAsJsonObject();
        return null;
    }

    private JsonArray queues() {
        return st.getAsJsonArray("queues");
    }

    private JsonObject queue(String id) {
        for (JsonElement e : queues()) if (str(e, "id").equals(id)) return e.getAsJsonObject();
        throw new Fail("队列不存在");
    }

    private JsonArray ofEmp(String custId, String compId, String what, String empId) {
        store(custId, compId);
        JsonArray out = new JsonArray();
        for (JsonElement e : st.getAsJsonArray(what)) if (str(e, "empId").equals(empId)) out.add(e);
        return out;
    }

    private static String str(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private byte[] envelope(int code, String msg, Object result) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        r.add("result", result == null ? JsonNull.INSTANCE : (JsonElement) result);
        r.addProperty("success", code == 200);
        return gson.toJson(r).getBytes(StandardCharsets.UTF_8);
    }

    private void reply(HttpExchange ex, int code, String msg, Object result) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", envelope(code, msg, result));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
