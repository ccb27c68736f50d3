// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.MockResponse;

/** The route table that areas fill: form calls by m/a, erp calls by path, kobe calls by method and path. */
public final class Routes {
    /** Returns the reply's data (a JSONObject, list, map or null) or throws ApiError to refuse the call. */
    public interface Handler {
        Object handle(Call call);
    }

    /** Serves a plain HTTP resource (a file download), outside the JSON envelope. */
    public interface FileHandler {
        MockResponse handle(Call call);
    }

    static final class Route {
        final boolean needsLogin;
        final Handler handler;
        final FileHandler file;

        Route(boolean needsLogin, Handler handler, FileHandler file) {
            this.needsLogin = needsLogin;
            this.handler = handler;
            this.file = file;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();

    /** A form call (POST / with m, a) that needs a valid access_token. */
    public Routes form(String m, String a, Handler h) {
        return add(formKey(m, a), new Route(true, h, null));
    }

    /** A form call that works without login (Login, LoginVerification, LoginSms). */
    public Routes formOpen(String m, String a, Handler h) {
        return add(formKey(m, a), new Route(false, h, null));
    }

    /** An erp call by its path after /api.php/, e.g. "exclusive_server/getMessageList"; needs login. */
    public Routes erp(String name, Handler h) {
        return add(erpKey("/api.php/" + name), new Route(true, h, null));
    }

    /** A kobe REST call, e.g. kobe("GET", "/goods/stock_check/order_gets", h); needs the kobe token. */
    public Routes kobe(String method, String path, Handler h) {
        return add(kobeKey(method, path), new Route(true, h, null));
    }

    /** A plain resource, e.g. the APK download. No login check. */
    public Routes file(String method, String path, FileHandler h) {
        return add(fileKey(method, path), new Route(false, null, h));
    }

    private Routes add(String key, Route route) {
        if (routes.putIfAbsent(key, route) != null) throw new IllegalStateException("Route registered twice: " + key);
        return this;
    }

    Route find(Call c) {
        switch (c.kind) {
            case FORM: return routes.get(formKey(c.m, c.a));
            case ERP: return routes.get(erpKey(c.path));
            case KOBE: return routes.get(kobeKey(c.method, c.path));
            default: return routes.get(fileKey(c.method, c.path));
        }
    }

    boolean isFile(String method, String path) {
        return routes.containsKey(fileKey(method, path));
    }

    private static String formKey(String m, String a) { return "form " + m.trim() + "/" + a.trim(); }
    private static String erpKey(String path) { return "erp " + path; }
    private static String kobeKey(String method, String path) { return "kobe " + method + " " + path; }
    private static String fileKey(String method, String path) { return "file " + method + " " + path; }
}
