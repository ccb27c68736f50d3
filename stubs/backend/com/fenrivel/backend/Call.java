// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.Collections;
import java.util.Map;

/**
 * One request the stand-in received, as handlers and tests see it. Form and erp calls fill m, a, t, v, p and r;
 * kobe calls fill body (a JSON POST) or query (a GET). After the reply is sent, status and reply are filled too.
 */
public final class Call {
    public enum Kind { FORM, ERP, KOBE, FILE }

    public final Kind kind;
    public final String method;
    /** Path without the query, e.g. "/", "/api.php/exclusive_server/sendMessage", "/goods/stock_check/order_gets". */
    public final String path;
    public final Map<String, String> query;
    /** The raw Authorization header ("" when absent). */
    public final String authorization;
    public final String m, a, t, v, p;
    /** Form/erp: the parsed r object (never null; empty when absent). */
    public final JSONObject r;
    /** Kobe POST: the parsed JSON body (null otherwise). */
    public final JSONObject body;
    public final String rawBody;

    /** Resolved by the backend before the handler runs: null when the call carries no valid login. */
    public volatile Store.Session session;
    /** The shop the call acts on: the merchant_shop_id it sent if the user may use it, else the session's shop. */
    public volatile String shopId;

    public volatile int status;
    public volatile JSONObject reply;
    /** The body as received (an upload's bytes) and its Content-Type. */
    public byte[] bytes;
    public String contentType;

    Call(Kind kind, String method, String path, Map<String, String> query, String authorization,
         Map<String, String> form, JSONObject r, JSONObject body, String rawBody) {
        this.kind = kind;
        this.method = method;
        this.path = path;
        this.query = Collections.unmodifiableMap(query);
        this.authorization = authorization == null ? "" : authorization;
        this.m = form.getOrDefault("m", "").trim();
        this.a = form.getOrDefault("a", "").trim();
        this.t = form.getOrDefault("t", "");
        this.v = form.getOrDefault("v", "");
        this.p = form.getOrDefault("p", "");
        this.r = r == null ? new JSONObject(true) : r;
        this.body = body;
        this.rawBody = rawBody;
    }

    /** A field as text from r, else the kobe body, else the query; "" when absent. Numbers/booleans become text. */
    public String param(String key) {
        if (r.containsKey(key)) return Json.text(r.get(key));
        if (body != null && body.containsKey(key)) return Json.text(body.get(key));
        return query.getOrDefault(key, "");
    }

    public boolean has(String key) {
        return r.containsKey(key) || (body != null && body.containsKey(key)) || query.containsKey(key);
    }

    /** A field that should be a list: accepts a JSON array, its JSON text, or ""/absent (an empty list). */
    public JSONArray array(String key) {
        Object v = r.containsKey(key) ? r.get(key) : body != null ? body.get(key) : query.get(key);
        if (v instanceof JSONArray) return (JSONArray) v;
        if (v instanceof String && ((String) v).trim().startsWith("[")) return JSON.parseArray((String) v);
        if (v == null || "".equals(v)) return new JSONArray();
        return new JSONArray(Collections.singletonList(v));
    }

    /** An integer field ("", absent or not a number gives the default). */
    public long number(String key, long dflt) {
        String s = param(key).trim();
        try {
            return s.isEmpty() ? dflt : new java.math.BigDecimal(s).longValueExact();
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    public Store.User user() {
        return session == null ? null : session.user;
    }

    /** "m/a" for form and erp calls, "METHOD path" otherwise. */
    public String name() {
        return kind == Kind.FORM || kind == Kind.ERP ? m + "/" + a + (kind == Kind.ERP ? " " + path : "")
                : method + " " + path;
    }

    @Override
    public String toString() {
        return name() + " -> " + status + " " + reply;
    }
}
