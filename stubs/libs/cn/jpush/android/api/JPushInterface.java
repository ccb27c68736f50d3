// Stand-in for the JPush SDK (cn.jpush.android.api), written for this project because the SDK is
// not served by any registry. It holds only the members the app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push registration without a push service: the device's registration id is a random 19-character
 * hex string made on first use and kept in the app's shared preferences, so it stays the same
 * across calls and restarts. No push message is ever received.
 */
public class JPushInterface {

    private static final String PREFS = "cn.jpush.android.stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    /** Registers this device: makes its registration id if it has none yet. */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    /** This device's registration id. */
    public static synchronized String getRegistrationID(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }
}
