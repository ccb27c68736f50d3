/*
 * Robolectric tests that drive the app's account pages end to end against the test backend. They
 * cover changing the avatar, logging out, changing the password, switching shop, installing an
 * update, and paging and refreshing the version history. Most tests start from mine(), which logs
 * a user in and opens the Mine tab; account() goes one screen further. Each test checks both what
 * the screens show and what the backend recorded (backend.last) or now stores, so a failure shows
 * whether the screen or the request went wrong.
 */
package com.fenrivel.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.StandInTest;
import com.fenrivel.backend.Store;
import com.fenrivel.ui.activity.AccountManageActivity;
import com.fenrivel.ui.activity.ChangeActivity;
import com.fenrivel.ui.activity.IntroduceActivity;
import com.fenrivel.ui.activity.LoginActivity;
import com.fenrivel.ui.activity.MainActivity;
import com.fenrivel.ui.activity.ModifyPwdActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** K1–K5: the account, password, shop switch, update and version history. */
public class AccountTest extends StandInTest {

    /**
     * The preference file the app's settings land in, read directly to check stored values such as
     * isLogin and merchant_shop_id; mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("com.fenrivel.preference", 0);

    /**
     * Logs the user in, opens MainActivity on its Mine tab, and returns once the page shows that
     * user's real name.
     */
    private MainActivity mine(String user) {
        loginAs(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.radio_nav_mine).performClick();
        idle();
        // the user's own index, not one cached before, so no reply is still on its way when the test ends
        String name = backend.store().user("M001", user).realName;
        waitFor(() -> name.equals(text(main, R.id.tv_mine_name)));
        // Forgets the screens started so far, so the caller's next() sees only the screens its own
        // clicks start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    private AccountManageActivity account() {
        MainActivity main = mine("alice");
        main.findViewById(R.id.rl_mine_account_number_columns).performClick();
        AccountManageActivity account = next(AccountManageActivity.class);
        // The avatar row is the head image's parent, and account() returns only once that row is
        // enabled, since the avatar test clicks it straight away.
        waitFor(() -> account.findViewById(R.id.tv_account_head_img).getParent() instanceof android.view.View
                && ((android.view.View) account.findViewById(R.id.tv_account_head_img).getParent()).isEnabled());
        return account;
    }

    /** The next screen the activity started for a result whose action or class is [what]. */
    private static Intent startedForResult(Activity activity, String what) {
        java.util.concurrent.atomic.AtomicReference<Intent> found = new java.util.concurrent.atomic.AtomicReference<>();
        // Each poll takes the next recorded start-for-result off the queue and drops it unless it
        // matches. A match must therefore still be waiting; with none, the wait ends in waitFor's
        // timeout.
        waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
            // The value of what is matched against the action (the album pick,
            // Intent.ACTION_GET_CONTENT) or, for explicit intents, against the target class name
            // (the cropper).
            if (next != null && (what.equals(next.intent.getAction())
                    || next.intent.getComponent() != null && what.equals(next.intent.getComponent().getClassName()))) {
                found.set(next.intent);
            }
            return found.get() != null;
        });
        return found.get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setText runs the EditText's TextWatchers just as typing would.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void accountShowsTheProfileAndANewAvatarIsUploadedAndSaved() throws Exception {
        // Alice's profile as the backend stores it: her login name and her current shop.
        AccountManageActivity account = account();
        assertEquals("alice", text(account, R.id.tv_account_login_number));
        assertEquals("East store", text(account, R.id.tv_account_shop_name));

        // pick → crop → compress → upload → User/SaveUserInfo
        File picture = File.createTempFile("avatar", ".png");
        // Real PNG bytes are copied from the app's default head image, so the picked file holds an
        // actual image.
        Files.write(picture.toPath(), Files.readAllBytes(new File("src/main/res/mipmap/head_default.png").toPath()));
        // Robolectric resolves no activity for an intent by default, and this gallery entry lets
        // the app's image GET_CONTENT intent resolve.
        ResolveInfo album = new ResolveInfo();
        album.activityInfo = new ActivityInfo();
        album.activityInfo.packageName = "gallery";
        album.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), album);
        ((android.view.View) account.findViewById(R.id.tv_account_head_img).getParent()).performClick();
        // The latest dialog is the picture source chooser opened by the avatar row, and its album
        // item starts the pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.fw_alert_picture_album).performClick();
        Intent pick = startedForResult(account, Intent.ACTION_GET_CONTENT);
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = startedForResult(account, UCropActivity.class.getName());
        // The crop screen runs on the intent the app built, and its result code and data are
        // delivered back to the account screen as if it had finished.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(account).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Waits for the save request and for the account screen to set RESULT_OK, which mark the
        // end of the pick, crop, compress and upload chain.
        waitFor(() -> backend.last("User", "SaveUserInfo") != null && shadowOf(account).getResultCode() == Activity.RESULT_OK);

        // The saved head_ico_url is the upload key. The file must exist under that key, and the
        // user's stored avatar URL must be the URL for it.
        String key = backend.last("User", "SaveUserInfo").param("head_ico_url");
        assertNotNull(backend.upload().file(key));
        assertEquals(backend.upload().url(key), backend.store().user("M001", "alice").headIcoUrl);
    }

    @Test
    public void logoutReturnsToLoginAndClearsTheLogin() {
        AccountManageActivity account = account();
        account.findViewById(R.id.btn_logout).performClick();
        waitFor(account::isFinishing);
        // A default of true makes the assertion fail when the key is missing, so only an explicit
        // false passes.
        assertFalse(prefs.getBoolean("isLogin", true));
        // Logout also ends alice's session on the backend.
        assertNull(backend.store().sessionOf("alice"));
        next(LoginActivity.class);
    }

    @Test
    public void passwordIsChangedWithTheOldOneAndRefusedWithoutIt() {
        AccountManageActivity account = account();
        account.findViewById(R.id.rl_account_login_psd).performClick();
        ModifyPwdActivity modify = next(ModifyPwdActivity.class);

        type(modify, R.id.et_modify_pwd_old, "alice123");
        type(modify, R.id.et_modify_pwd_new, "s3cret-new");
        // The confirmation differs from the new password by one letter, so the screen refuses it
        // itself and no ModifyPwd request reaches the backend.
        type(modify, R.id.et_modify_pwd_confirm, "s3cret-neu");
        modify.findViewById(R.id.btn_modify_pwd_commit).performClick();
        assertEquals(modify.getString(R.string.modify_pwd_confirm_error), ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("User", "ModifyPwd"));

        // A wrong old password passes the local checks. The server refuses it, the toast shows its
        // return_message, and the screen stays open.
        type(modify, R.id.et_modify_pwd_old, "wrong-old");
        type(modify, R.id.et_modify_pwd_confirm, "s3cret-new");
        modify.findViewById(R.id.btn_modify_pwd_commit).performClick();
        waitFor(() -> "The old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());

        // The confirmation was already fixed, so only the old password changes this time; the
        // request goes through and the screen finishes.
        type(modify, R.id.et_modify_pwd_old, "alice123");
        modify.findViewById(R.id.btn_modify_pwd_commit).performClick();
        waitFor(modify::isFinishing);
        assertEquals("s3cret-new", backend.store().user("M001", "alice").password);
        assertEquals("s3cret-new", backend.last("User", "ModifyPwd").r.getString("new_pwd"));
    }

    @Test
    public void switchingShopIsOfferedToMultiShopUsersAndUsedByTheNextCalls() {
        MainActivity main = mine("alice");
        // Alice belongs to two shops, so the switch icon shows; bob, checked at the end, gets no
        // icon.
        assertTrue(main.findViewById(R.id.iv_change).isShown());
        main.findViewById(R.id.iv_change).performClick();
        ChangeActivity change = next(ChangeActivity.class);
        RecyclerView shops = change.findViewById(R.id.rl_change);
        // There are two rows, one for each of alice's shops, and the second is West store.
        waitFor(() -> shops.getChildCount() == 2);
        assertEquals("West store", ((TextView) shops.getChildAt(1).findViewById(R.id.tv_merchant_shop_name)).getText().toString());

        shops.getChildAt(1).performClick();
        waitFor(change::isFinishing);
        // Picking the second row stores its merchant_shop_id, "2".
        assertEquals("2", prefs.getString("merchant_shop_id", ""));
        // Leaving Mine for Work and coming back reloads the index, which must now ask for shop 2
        // and show its name.
        main.findViewById(R.id.radio_nav_work).performClick();
        idle();
        main.findViewById(R.id.radio_nav_mine).performClick();
        waitFor(() -> "West store".equals(text(main, R.id.tv_mine_shop_name)));
        assertEquals("2", backend.last("User", "getIndex").param("merchant_shop_id"));

        assertFalse(mine("bob").findViewById(R.id.iv_change).isShown());
    }

    @Test
    public void updateFromMineSaysLatestWhenNoneElseDownloadsAndInstalls() {
        MainActivity main = mine("alice");
        main.findViewById(R.id.rl_mine_update).performClick();
        // With no release published, the app answers with its already-latest-version toast.
        waitFor(() -> "当前是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // The true flag makes this release compulsory, which the hidden cancel button below
        // confirms.
        backend.store().publishRelease("1.2.0", true, "Stock check by batch");
        // Robolectric grants no permissions by default, so both storage permissions are granted
        // before the second update check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.rl_mine_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertFalse(upgrade.findViewById(R.id.btn_upgrade_cancel).isShown()); // compulsory
        upgrade.findViewById(R.id.btn_upgrade_now).performClick();

        // The download ends in an activity start: an install intent that views the APK as a
        // package archive through the app's FileProvider.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.fenrivel.fileprovider", install.getData().getAuthority());
        File apk = new File(com.fenrivel.commonlib.constants.Storage.INSTANCE.getSTORAGE_APP());
        // The downloaded file at the app's storage path must match the backend's APK byte for
        // byte.
        assertArrayEquals(backend.store().apk(), readAll(apk));
    }

    @Test
    public void versionHistoryIsPaged() {
        Store store = backend.store();
        // Publishes eleven releases, 1.0.1 to 1.0.11.
        for (int i = 1; i <= 11; i++) store.publishRelease("1.0." + i, false, "Fixes " + i);
        MainActivity main = mine("alice");
        main.findViewById(R.id.rl_mine_introduce).performClick();
        IntroduceActivity history = next(IntroduceActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_version);
        // The first page holds 10 rows, newest first, so the top row is 1.0.11.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("1.0.11", ((TextView) list.getChildAt(0).findViewById(R.id.tv_version)).getText().toString());

        list.scrollToPosition(9);
        waitFor(() -> !list.canScrollVertically(1));
        pullUp(history.findViewById(R.id.srl_version_list));
        // The store already has one release, since the refresh test below sees a single row with
        // none published. The 11 new ones make 12 rows, a page of 10 and then 2, and the load-more
        // request sent last_id "10".
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("10", backend.last("User", "getVersionList").param("last_id"));
    }

    @Test
    public void aVersionRefreshThatCannotReachTheServerEnds() {
        loginAs("alice");
        // Opens the history by its route rather than from Mine, with only the login stored.
        ARouter.getInstance().build("/app/ui/Introduce").navigation();
        IntroduceActivity history = next(IntroduceActivity.class);
        RecyclerView list = history.findViewById(R.id.rv_version);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // With the backend down, the refresh request fails, and the test passes only if the
        // refresh indicator stops anyway.
        backend.shutdown();
        SmartRefreshLayout refresh = history.findViewById(R.id.srl_version_list);
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
    }

    /** The user's pull-up at the end of a list: load more. */
    private static void pullUp(android.view.View layout) {
        // A drag up from 10px above the bottom edge, centred, made of ten moves of 60px at 10ms
        // steps and then a release 600px higher. On a 1000px-high layout it runs from y 990 to y
        // 390.
        long t = android.os.SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() - 10f;
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /**
     * Wraps the IOException in an AssertionError so callers need no throws clause.
     */
    private static byte[] readAll(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
