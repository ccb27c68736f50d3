/*
 * Starts the backend on the port named in the app's base URL setting, builds the launcher screen,
 * and prints the visible text of each screen and dialog reached. After the launcher, an optional
 * privacy dialog is accepted. The main looper is then advanced two seconds so the launcher's
 * delayed navigation can fire, and the next recorded intent is built into the following screen. In
 * finally, the backend is shut down and ARouter torn down, so the next test class can set both up
 * afresh.
 */
package com.fenrivel.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.backend.Backend;
import com.fenrivel.ui.activity.LauncherActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: the backend stand-in on the port the app's settings name, then the
 * app as its host starts it (the Application, then the launcher), printing each screen reached
 * and its visible text. On a first start the privacy dialog shows and is accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.setting_base_url);
        // Uri.getPort gives -1 when the URL names no port.
        Backend backend = Backend.start(Uri.parse(url).getPort());
        try {
            Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            show("Screen " + launcher.getClass().getSimpleName(), launcher.getWindow().getDecorView());
            // getLatestDialog returns null when no dialog was shown, so both checks guard the
            // agree tap.
            Dialog privacy = ShadowDialog.getLatestDialog();
            if (privacy != null && privacy.isShowing()) {
                show("Dialog " + privacy.getClass().getSimpleName(), privacy.getWindow().getDecorView());
                System.out.println("-> tap agree");
                privacy.findViewById(R.id.fw_privacy_agree).performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The launcher must have started another screen within those two seconds; that intent
            // is built into the screen, extras included.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity reached = Robolectric.buildActivity(screen, next).setup().get();
            // Fifty rounds of 20 ms looper time plus 10 ms of real sleep give about 1 s of posted
            // work and at least 0.5 s of wall time for background replies to arrive and post back.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            show("Screen " + reached.getClass().getSimpleName(), reached.getWindow().getDecorView());
        } finally {
            backend.shutdown();
            // ARouter keeps this Application until destroyed; the next test class starts its own.
            ARouter.openDebug();
            ARouter.getInstance().destroy();
        }
    }

    private static void show(String what, View root) {
        System.out.println("== " + what);
        print(root);
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (!view.isShown()) {
            return;
        }
        // EditText is tested first because it is also a TextView; it prints even when empty,
        // followed by its hint.
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            System.out.println("   [" + field.getText() + "] (" + field.getHint() + ")");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
