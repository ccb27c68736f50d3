// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The stand-in server on 127.0.0.1. It tells the three kinds of call apart by path: "/" is a form call routed by
 * m/a, "/api.php/..." an erp call routed by path, anything else a kobe REST call routed by method and path (file
 * routes such as /download/app.apk come first). It checks the login, runs the area's handler and wraps the result:
 * {return_code "000000", return_message, data, token} for form and kobe, {code "0", msg, data, token} for erp,
 * with a new token on every reply.
 */
public final class Backend {
    public static final String OK = "000000";
    /** Held so the level sticks: MockWebServer logs every request at INFO otherwise. */
    private static final java.util.logging.Logger SERVER_LOG = quiet();

    private final MockWebServer server = new MockWebServer();
    private final Store store;
    private final Routes routes = new Routes();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final UploadApi upload = new UploadApi(this);
    private final ChatApi chat;

    private Backend(Store store) {
        this.store = store;
        // Every area the stand-in serves; a new area is one more line here.
        register(new UserApi(this));
        register(new SalesBoardApi(this));
        register(upload);
        // goods and showcase
        register(new GoodsApi(this));
        // stock check
        register(new StockCheckApi(this));
        // sale and checkout
        register(new SaleApi(this));
        // customers and orders
        register(new CustomersApi(this));
        // chat
        register(chat = new ChatApi(this));
        // statistics, messages, reviews, repairs, rewards
        register(new SettlementApi(this));
        register(new AuditApi(this));
        register(new ServicingApi(this));
        register(new MineApi(this));
        // account
        register(new AccountApi(this));
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with the seeded store. */
    public static Backend start(int port) {
        return start(port, new Store());
    }

    public static Backend start(int port, Store store) {
        Backend b = new Backend(store);
        b.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return b.dispatch(request);
            }
        });
        try {
            b.server.start(InetAddress.getByName("127.0.0.1"), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return b;
    }

    /** Adds an area's routes (also usable by a test for an extra, test-only area). */
    public synchronized Backend register(Area area) {
        synchronized (routes) {
            area.register(routes);
        }
        return this;
    }

    /** "http://127.0.0.1:PORT/": the app's baseUrl and kobeUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public int port() {
        return server.getPort();
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            // a connection the app left open may outlive the wait; the port is closed all the same
        }
    }

    public Store store() {
        return store;
    }

    /** The picture storage: upload tokens and the files uploaded with them. */
    public UploadApi upload() {
        return upload;
    }

    /** The chat's data and sockets. */
    public ChatApi chat() {
        return chat;
    }

    /** Every request received so far, oldest first. */
    public List<Call> calls() {
        return new ArrayList<>(calls);
    }

    /** The newest form or erp call with that m and a (trimmed), or null. */
    public Call last(String m, String a) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            Call c = calls.get(i);
            if (c.m.equals(m.trim()) && c.a.equals(a.trim())) return c;
        }
        return null;
    }

    /** The newest call to that path (e.g. "/merchant/auth_rule/auth_rule_mobile_gets_menus"), or null. */
    public Call last(String path) {
        for (int i = calls.size() - 1; i >= 0; i--) if (calls.get(i).path.equals(path)) return calls.get(i);
        return null;
    }

    public void clearCalls() {
        calls.clear();
    }

    // ---- dispatch ----

    private MockResponse dispatch(RecordedRequest req) {
        HttpUrl url = req.getRequestUrl();
        String method = req.getMethod();
        String path = url.encodedPath();
        Map<String, String> query = new LinkedHashMap<>();
        for (String name : url.queryParameterNames()) query.put(name, url.queryParameter(name));
        byte[] bytes = req.getBody().readByteArray();
        String raw = new String(bytes, java.nio.charset.StandardCharsets.UTF_8);

        Call.Kind kind = routes.isFile(method, path) ? Call.Kind.FILE
                : "/".equals(path) ? Call.Kind.FORM
                : path.startsWith("/api.php/") ? Call.Kind.ERP : Call.Kind.KOBE;
        Map<String, String> form = new LinkedHashMap<>();
        JSONObject r = null, body = null;
        if (kind == Call.Kind.FORM || kind == Call.Kind.ERP) {
            form = parseForm(raw);
            r = parseObject(form.get("r"));
        } else if (raw.trim().startsWith("{")) {
            body = parseObject(raw);
        }
        Call call = new Call(kind, method, path, query, req.getHeader("Authorization"), form, r, body, raw);
        call.bytes = bytes;
        call.contentType = req.getHeader("Content-Type");
        calls.add(call);
        synchronized (store) {
            return answer(call);
        }
    }

    private MockResponse answer(Call call) {
        Routes.Route route;
        synchronized (routes) {
            route = routes.find(call);
        }
        if (route == null) return reply(call, 404, error(call.kind, "404000", "No such call: " + call.name()));
        if (route.file != null) {
            MockResponse res = route.file.handle(call);
            call.status = Integer.parseInt(res.getStatus().split(" ")[1]);
            return res;
        }
        call.session = call.kind == Call.Kind.KOBE ? store.kobeSession(call.authorization)
                : store.session(call.param("access_token"));
        if (route.needsLogin && call.session == null) {
            return reply(call, 200, error(call.kind, ApiError.NOT_LOGGED_IN, ApiError.notLoggedIn().getMessage()));
        }
        try {
            call.shopId = shopOf(call);
            return reply(call, 200, success(call.kind, route.handler.handle(call)));
        } catch (ApiError e) {
            return reply(call, 200, error(call.kind, e.code, e.getMessage()));
        } catch (RuntimeException e) {
            return reply(call, 500, error(call.kind, "500000", "Stand-in failed: " + e));
        }
    }

    /** The shop the call asks for (merchant_shop_id), if the user works there; else the session's shop. */
    private String shopOf(Call call) {
        String asked = call.param("merchant_shop_id");
        if (call.session == null) return asked;
        if (asked.isEmpty()) return call.session.shopId;
        if (!call.session.user.shopIds.contains(asked)) {
            throw new ApiError(ApiError.NO_SHOP_ACCESS, "No access to this shop");
        }
        return asked;
    }

    private JSONObject success(Call.Kind kind, Object data) {
        JSONObject o = kind == Call.Kind.ERP ? Json.obj("code", "0", "msg", "success")
                : Json.obj("return_code", OK, "return_message", "success");
        if (data != null) o.put("data", data);
        return o;
    }

    private JSONObject error(Call.Kind kind, String code, String message) {
        if (kind != Call.Kind.ERP) return Json.obj("return_code", code, "return_message", message);
        JSONObject o = Json.obj("code", code, "msg", message);
        // The app only logs out on return_code, so an erp login failure carries it too.
        if (ApiError.NOT_LOGGED_IN.equals(code)) o.fluentPut("return_code", code).fluentPut("return_message", message);
        return o;
    }

    private MockResponse reply(Call call, int status, JSONObject envelope) {
        envelope.put("token", store.newToken());
        call.status = status;
        call.reply = envelope;
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect));
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                form.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
                form.put(k, v);
            }
        }
        return form;
    }

    private static JSONObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return JSON.parseObject(text, com.alibaba.fastjson.parser.Feature.OrderedField);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static java.util.logging.Logger quiet() {
        java.util.logging.Logger log = java.util.logging.Logger.getLogger(MockWebServer.class.getName());
        log.setLevel(java.util.logging.Level.WARNING);
        return log;
    }

    /** Runs the stand-in by hand: java ... com.fenrivel.backend.Backend [port]. Stops on Ctrl-C. */
    public static void main(String[] args) throws InterruptedException {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in backend at " + b.url());
        Runtime.getRuntime().addShutdownHook(new Thread(b::shutdown));
        Thread.currentThread().join();
    }
}
