/*
 * Checks ResponseBodyConverter against canned reply bodies, and the Preference store it writes to,
 * under Robolectric so Android storage, Base64 and EventBus work in a JVM test. Each test builds a
 * body string and runs it through convert. It then reads the stored result back with
 * PreferenceReader, which opens the same SharedPreferences file directly instead of going through
 * Preference. Listener records what the converter posts on the default EventBus and is
 * unregistered in a finally block, so it cannot catch events from later tests.
 */
package com.fenrivel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import com.fenrivel.baselib.net.ResponseBodyConverter;
import com.fenrivel.baselib.net.bean.BaseJson;
import com.fenrivel.baselib.net.bean.Success;
import com.fenrivel.commonlib.utils.Preference;
import java.util.ArrayList;
import java.util.List;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reply rules every client shares (ResponseBodyConverter) and the Preference store. */
@RunWith(RobolectricTestRunner.class)
public class ResponseBodyConverterTest {

    /**
     * Runs the converter synchronously on an in-memory body tagged application/json, so each test
     * sees the parsed object and the converter's side effects before its next line.
     */
    private static <T> T convert(Class<T> type, String body) {
        return new ResponseBodyConverter<T>(type).convert(ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void replyTokenIsStoredForTheNextRequest() {
        // A success reply carrying a token field; that token must be stored under the new_token
        // key.
        BaseJson reply = convert(BaseJson.class, "{\"return_code\":\"000000\",\"return_message\":\"ok\",\"token\":\"t-42\"}");

        assertEquals("000000", reply.getReturn_code());
        assertEquals("t-42", new PreferenceReader().string("new_token"));
    }

    @Test
    public void loggedOutCodesClearIsLoginAndPostTheEvent() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            for (String code : new String[] {"008001", "999905"}) {
                // isLogin is set back to true before every code, so each code is shown to clear it
                // by itself rather than being left false by the previous round.
                Preference.Delegate.setValue("isLogin", true);
                convert(BaseJson.class, "{\"return_code\":\"" + code + "\",\"token\":\"x\"}");
                assertFalse(new PreferenceReader().bool("isLogin"));
            }
            Preference.Delegate.setValue("isLogin", true);
            // A code outside the two logged-out ones must leave isLogin untouched.
            convert(BaseJson.class, "{\"return_code\":\"100001\",\"token\":\"x\"}");
            assertTrue(new PreferenceReader().bool("isLogin"));
        } finally {
            EventBus.getDefault().unregister(listener);
        }
        // Two events are expected, one per logged-out code, so the other code posts none; the
        // first event is the key string isLogin, not a dedicated event object.
        assertEquals(2, listener.events.size());
        assertEquals("isLogin", listener.events.get(0));
    }

    @Test
    public void bodyThatIsNotJsonIsDecipheredWithTheServerKey() throws Exception {
        // The converter reads its key from the PUBLIC_KEY preference, so the test stores it there
        // and encrypts with the same string: DES in ECB mode with PKCS5 padding, where DESKeySpec
        // uses the first 8 bytes of the UTF-8 key.
        Preference.Delegate.setValue("PUBLIC_KEY", "standin-backend-key");
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec("standin-backend-key".getBytes("UTF-8"))));
        String json = "{\"return_code\":\"000000\",\"token\":\"t-9\",\"data\":{\"is_success\":\"1\"}}";
        // The cipher bytes are Base64-encoded on one line, giving a body that cannot parse as JSON
        // and so goes down the decrypting path.
        String body = Base64.encodeToString(cipher.doFinal(json.getBytes("UTF-8")), Base64.NO_WRAP);

        Success reply = convert(Success.class, body);

        // The decrypted reply fills the typed data object and still has its token stored, as a
        // plain reply would.
        assertEquals("1", reply.getData().getIs_success());
        assertEquals("t-9", new PreferenceReader().string("new_token"));
    }

    @Test
    public void preferenceKeepsEachTypeAndNullRemovesTheKey() {
        PreferenceReader prefs = new PreferenceReader();
        Preference.Delegate.setValue("user_id", "11");
        Preference.Delegate.setValue("isLogin", true);
        assertEquals("11", prefs.string("user_id"));
        assertTrue(prefs.bool("isLogin"));

        // Setting null removes the key, so the reader falls back to its empty-string default.
        Preference.Delegate.setValue("user_id", null);
        assertEquals("", prefs.string("user_id"));
    }

    /** Reads the app's preference file. */
    static class PreferenceReader {
        /**
         * Mode 0 is MODE_PRIVATE; the assertions pass only if Preference writes to this same file
         * name.
         */
        private final android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.fenrivel.preference", 0);

        /**
         * An absent key reads as an empty string or as false, which the null-removal check relies
         * on.
         */
        String string(String key) {
            return prefs.getString(key, "");
        }

        boolean bool(String key) {
            return prefs.getBoolean(key, false);
        }
    }

    public static class Listener {
        /**
         * Subscribing with an Object parameter receives events of any type posted while
         * registered, in the order they were posted.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onEvent(Object event) {
            events.add(event);
        }
    }
}
