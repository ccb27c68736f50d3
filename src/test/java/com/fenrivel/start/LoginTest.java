/*
 * Exercises LoginActivity against the backend held by StandInTest: a test fills the merchant code,
 * the user name and either a password or an SMS code, then taps commit. A successful login writes
 * the session into the "com.fenrivel.preference" file and starts MainActivity, and tests wait for
 * isLogin to turn true before checking the other keys. A failure leaves isLogin false and the
 * screen open. After a LoginVerification call, bob gets the SMS code row in place of the password
 * row. The last test revokes a session on the backend and checks that MainActivity's next request
 * leads back to Login.
 */
package com.fenrivel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.fenrivel.R;
import com.fenrivel.StandInTest;
import com.fenrivel.backend.Store;
import com.fenrivel.ui.activity.LoginActivity;
import com.fenrivel.ui.activity.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A2 and A3: logging in with a password or an SMS code; A4: a logged-out reply returns to Login. */
public class LoginTest extends StandInTest {

    /**
     * This is the preference file the app keeps its session in, and it is read only after the
     * asynchronous login has finished.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.fenrivel.preference", 0);

    private LoginActivity open() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * setText fires the field's text watchers just as typing would, which is what starts the
     * LoginVerification call once code and name are filled.
     */
    private static void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensMain() {
        LoginActivity login = open();
        type(login, R.id.et_login_code, "M001");
        type(login, R.id.et_login_user_name, "alice");
        type(login, R.id.et_login_user_pwd, "alice123");
        login.findViewById(R.id.bt_login_commit).performClick();
        // Login is asynchronous, so the moment isLogin turns true is when the remaining session
        // keys are checked.
        waitFor(() -> prefs.getBoolean("isLogin", false));

        // The stored tokens are compared with the session the backend keeps for alice, and the ids
        // with the values it returns for her.
        Store.Session session = backend.store().sessionOf("alice");
        assertEquals(session.accessToken, prefs.getString("access_token", ""));
        assertEquals(session.kobeToken, prefs.getString("kobe_access_token", ""));
        assertEquals("11", prefs.getString("user_id", ""));
        assertEquals("1", prefs.getString("merchant_shop_id", ""));
        assertEquals("1", prefs.getString("isMultipleMerchantShop", ""));
        assertEquals("alice", prefs.getString("user_name", ""));
        next(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() {
        LoginActivity login = open();
        type(login, R.id.et_login_code, "M001");
        type(login, R.id.et_login_user_name, "alice");
        type(login, R.id.et_login_user_pwd, "nope");
        login.findViewById(R.id.bt_login_commit).performClick();
        // The wait needs both the Login call and its error toast, because a toast on its own could
        // come from an earlier step.
        waitFor(() -> backend.last("User", "Login") != null && "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(prefs.getBoolean("isLogin", false));
        assertFalse(login.isFinishing());
        // After the failed reply the commit button must be enabled again so that the user can
        // retry.
        assertTrue(login.findViewById(R.id.bt_login_commit).isEnabled());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnyRequest() {
        LoginActivity login = open();
        // With every field empty, the merchant code is checked first, so its hint becomes the
        // toast and no request is sent.
        login.findViewById(R.id.bt_login_commit).performClick();
        assertEquals(login.getString(R.string.login_code_hint), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_code, "M001");
        type(login, R.id.et_login_user_name, "alice");
        // Waiting for LoginVerification lets the screen settle on the password row. The second
        // commit then gives the password hint, and no Login call is made at all.
        waitFor(() -> backend.last("User", "LoginVerification") != null);
        login.findViewById(R.id.bt_login_commit).performClick();
        assertEquals(login.getString(R.string.login_user_pwd_hint), ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("User", "Login"));
    }

    @Test
    public void smsUserGetsTheCodeRowAndACountdownThenLogsIn() {
        LoginActivity login = open();
        type(login, R.id.et_login_code, "M001");
        type(login, R.id.et_login_user_name, "bob");
        // For bob, the verification reply hides the password row and shows the SMS code row in its
        // place.
        waitFor(() -> login.findViewById(R.id.rl_sms_code).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.rl_pwd).getVisibility());

        TextView obtain = login.findViewById(R.id.tv_login_obtain);
        obtain.performClick();
        waitFor(() -> "验证码获取成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The countdown text has the form "（Ns后可重发）" where N is digits, and the obtain button
        // stays disabled while the countdown runs.
        waitFor(() -> obtain.getText().toString().matches("（\\d+s后可重发）"));
        assertFalse(obtain.isEnabled());

        // The code is read from the backend store under merchant M001 and bob, which is the code
        // it issued.
        type(login, R.id.et_login_sms_code, backend.store().smsCode("M001", "bob"));
        login.findViewById(R.id.bt_login_commit).performClick();
        waitFor(() -> prefs.getBoolean("isLogin", false));
        next(MainActivity.class);
    }

    @Test
    public void loggedOutReplyOnMainReturnsToLogin() {
        loginAs("alice");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clears any activity started while MainActivity was set up, so next() only sees the one
        // caused by the logged-out reply.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Revoking alice's session on the backend makes the Mine tab's next request come back as
        // logged out.
        backend.store().logout(backend.store().sessionOf("alice"));

        main.findViewById(R.id.radio_nav_mine).performClick();
        idle();
        // isLogin is read with a default of true, so the wait ends only once the key is written as
        // false, not merely when it is absent.
        waitFor(() -> !prefs.getBoolean("isLogin", true));
        next(LoginActivity.class);
    }
}
