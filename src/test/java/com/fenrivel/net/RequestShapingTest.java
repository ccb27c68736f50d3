/*
 * Checks how HttpUtils shapes a POST, by reading the call that backend records. It looks at the
 * route fields m and a, p, the token t taken from the previous reply, and r, which holds the form
 * fields plus the session values from preferences. A second test collects OkHttp's log records and
 * Robolectric's log lines during a login. It checks that a POST is logged while the password and
 * the access token never appear.
 */
package com.fenrivel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.fenrivel.StandInTest;
import com.fenrivel.commonlib.utils.Preference;
import com.fenrivel.mvp.model.LoginModel;
import com.fenrivel.mvp.model.bean.Login;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import okhttp3.OkHttpClient;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** HttpUtils' POST shaper: m/a from the headers, t = last reply's token, r = fields + session. */
public class RequestShapingTest extends StandInTest {

    @Test
    public void formCallCarriesRouteTokenAndSessionInR() {
        // The session values are stored beforehand, so they must appear in r unchanged.
        Preference.Delegate.setValue("user_id", "11");
        Preference.Delegate.setValue("merchant_id", "1001");
        Preference.Delegate.setValue("merchant_shop_id", "1");
        Preference.Delegate.setValue("access_token", "tok-a");

        Login first = await(new LoginModel().getLogin("M001", "alice", "0123", "77", ""));
        com.fenrivel.backend.Call call = backend.last("User", "Login");
        assertEquals("User", call.m);
        assertEquals("Login", call.a);
        assertEquals("2", call.p);
        JSONObject r = call.r;
        // the password stays the typed string; other numeric text becomes a JSON number
        assertEquals("0123", r.get("password"));
        // "77" turns into the number 77, while the password "0123" stays a string and keeps its
        // leading zero.
        assertEquals(77, r.get("registration_id"));
        assertEquals("", r.get("sms_code"));
        assertEquals("M001", r.get("merchant_code"));
        // the five session values come from the preferences, as stored
        assertEquals("11", r.get("user_id"));
        assertEquals("1001", r.get("merchant_id"));
        assertEquals("1", r.get("merchant_shop_id"));
        assertEquals("tok-a", r.get("access_token"));
        // role_type was never set, so it is sent as an empty string.
        assertEquals("", r.get("role_type"));
        assertNotNull(first.getReturn_code());

        // The token in the last reply must come back as t on the next request.
        String replyToken = backend.calls().get(backend.calls().size() - 1).reply.getString("token");
        await(new LoginModel().getLoginVerification("M001", "alice"));
        assertEquals(replyToken, backend.last("User", "LoginVerification").t);
        assertTrue(!replyToken.isEmpty());
    }

    @Test
    public void theRequestLogNamesTheCallButNotItsPasswordOrToken() {
        // A copy-on-write list is used because log records may be published from OkHttp's own
        // threads.
        List<String> lines = new CopyOnWriteArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { lines.add(record.getMessage()); }
            @Override public void flush() {}
            @Override public void close() {}
        };
        Logger okHttpLog = Logger.getLogger(OkHttpClient.class.getName());
        // The handler is removed in finally, so it does not stay attached for later tests even if
        // the login fails.
        okHttpLog.addHandler(handler);
        try {
            Preference.Delegate.setValue("access_token", "tok-secret");
            await(new LoginModel().getLogin("M001", "alice", "alice123", "77", ""));
        } finally {
            okHttpLog.removeHandler(handler);
        }
        // Lines logged through android.util.Log are captured by ShadowLog and added to OkHttp's
        // records.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) lines.add(item.msg);
        // On failure, the message shows every line that was collected.
        assertTrue(lines.toString(), lines.stream().anyMatch(line -> line.startsWith("--> POST")));
        assertTrue(lines.toString(), lines.stream().noneMatch(line -> line.contains("alice123") || line.contains("tok-secret")));
    }
}
