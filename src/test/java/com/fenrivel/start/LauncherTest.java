/*
 * Drives LauncherActivity through Robolectric and checks where the first-start privacy dialogs
 * lead. Agreeing in either the first or the second dialog stores the "Privacy" flag and, after
 * 2000 ms of idle time, moves on to LoginActivity. Refusing twice finishes the launcher with
 * nothing started, and the policy link opens ApplyActivity. Each test builds the launcher through
 * launch(), takes the shown dialog from ShadowDialog and reads flags from the
 * "com.fenrivel.preference" file. A start with Privacy already true and a logged-in user shows no
 * dialog and reaches MainActivity.
 */
package com.fenrivel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;
import com.fenrivel.R;
import com.fenrivel.StandInTest;
import com.fenrivel.commonlib.utils.Preference;
import com.fenrivel.ui.activity.ApplyActivity;
import com.fenrivel.ui.activity.LauncherActivity;
import com.fenrivel.ui.activity.LoginActivity;
import com.fenrivel.ui.activity.MainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A1 and A4: the first start's privacy dialogs, and the launcher's way to Login or Main. */
public class LauncherTest extends StandInTest {

    /**
     * setup() creates, starts and resumes the activity, and idle() then runs the posted work, so
     * the privacy dialog is up before a test looks for it.
     */
    private LauncherActivity launch() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Reads from the same preference file the app writes to. An absent key counts as false, so a
     * test can assert that a refusal left "Privacy" unset.
     */
    private static boolean stored(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.fenrivel.preference", 0)
                .getBoolean(key, false);
    }

    @Test
    public void firstStartAcceptingThePrivacyTermsGoesOnToLogin() {
        LauncherActivity launcher = launch();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // The public key is already stored by the time the first dialog shows, before any button
        // is pressed.
        assertEquals("standin-backend-key",
                RuntimeEnvironment.getApplication().getSharedPreferences("com.fenrivel.preference", 0)
                        .getString("PUBLIC_KEY", ""));

        privacy.findViewById(R.id.fw_privacy_agree).performClick();
        assertTrue(stored("Privacy"));
        // The launcher moves on only after a delay, so 2000 ms of looper time must pass before
        // next() looks for the started activity.
        idleFor(2000);

        next(LoginActivity.class);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void decliningTwiceClosesTheApp() {
        LauncherActivity launcher = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.fw_privacy_disagree).performClick();
        Dialog apply = ShadowDialog.getLatestDialog();
        assertTrue(apply.isShowing());

        apply.findViewById(R.id.fw_apply_refuse).performClick();
        assertTrue(launcher.isFinishing());
        assertFalse(stored("Privacy"));
        idleFor(2000);
        // Even after the same 2000 ms nothing is queued, so the second refusal finishes the app
        // rather than only delaying navigation.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void decliningThenAgreeingInTheSecondDialogGoesOn() {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.fw_privacy_disagree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.fw_apply_agree).performClick();
        assertTrue(stored("Privacy"));
        idleFor(2000);
        next(LoginActivity.class);
    }

    @Test
    public void readingThePolicyOpensTheAgreementPage() {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.fw_privacy_policy).performClick();
        ApplyActivity apply = next(ApplyActivity.class);
        // The agreement page must show the privacy-terms title for the link from the dialog.
        assertEquals("隐私条款", ((TextView) apply.findViewById(R.id.text_def_nav_title)).getText().toString());
    }

    @Test
    public void laterStartWithIsLoginGoesStraightToMain() {
        // Setting the flag and logging in before launch() makes this a later start, so
        // getLatestDialog() returning null shows that no privacy dialog was built.
        Preference.Delegate.setValue("Privacy", true);
        loginAs("alice");
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        idleFor(2000);
        next(MainActivity.class);
    }
}
