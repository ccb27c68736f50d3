/*
 * Checks the goods detail screen: its header, info rows, description and log; adding a log;
 * uploading and deleting the photo; and adding the goods to the showcase. detail logs in, looks
 * the goods up by code in shop "1" of the backend catalog, routes to the screen with its id and
 * waits for the name. goods reads the catalog again, so later checks see what the backend stored.
 * Photo changes are also reported through the activity's result intent, whose is_showcase extra
 * the tests compare.
 */
package com.fenrivel.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import com.fenrivel.R;
import com.fenrivel.backend.GoodsCatalog;
import com.fenrivel.ui.activity.GoodsDetailActivity;
import com.fenrivel.ui.activity.WindowActivity;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** C4 reading a goods' detail, C5 its log and photo, C6 putting it in the showcase. */
public class GoodsDetailTest extends GoodsScreens {

    private GoodsDetailActivity detail(String user, String code) {
        loginAs(user);
        String id = GoodsCatalog.of(backend.store()).byCode("1", code).id;
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, "/app/ui/GoodsDetail", "goods_id", id);
        waitFor(() -> !text(detail, R.id.tv_goods_detail_name).isEmpty());
        return detail;
    }

    private GoodsCatalog.Item goods(String code) {
        return GoodsCatalog.of(backend.store()).byCode("1", code);
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
     */
    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * With null the input is left alone, for alerts that have no input field; either way the
     * positive button is pressed.
     */
    private static void confirm(String input) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (input != null) ((EditText) dialog.findViewById(R.id.fw_alert_input)).setText(input);
        dialog.findViewById(R.id.fw_alert_positive).performClick();
        idle();
    }

    @Test
    public void infoDescriptionStatusAndLog() {
        GoodsDetailActivity detail = detail("alice", "FR0005");
        assertEquals("Rope necklace", text(detail, R.id.tv_goods_detail_name));
        assertEquals("编码: FR0005", text(detail, R.id.tv_goods_detail_code));
        assertEquals("Reserved", text(detail, R.id.tv_goods_detail_status));
        // The info list is expected to hold eight rows, with the category first.
        RecyclerView info = rows(detail, R.id.rv_goods_detail_info, 8);
        assertEquals("Necklaces", text(info.getChildAt(0), R.id.tv_item_goods_detail_info_val));
        // The description is loaded into the WebView as data, so its text is searched in the last
        // loaded data.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadData().data.contains("Pure gold"));

        // Tapping the status opens a popup, and switching to the log tab must close it.
        detail.findViewById(R.id.tv_goods_detail_status).performClick();
        assertTrue(popup().isShowing());
        click(detail, R.id.rb_goods_detail_nav2);
        assertFalse(popup().isShowing());
        assertTrue(shown(detail, R.id.ll_goods_detail_log_container));
        RecyclerView log = rows(detail, R.id.rv_goods_detail_log, 1);
        assertTrue(text(log.getChildAt(0), R.id.tv_log_content).startsWith("Stocked in at"));
    }

    @Test
    public void addALog() {
        GoodsDetailActivity detail = detail("bob", "FR0005");
        click(detail, R.id.rb_goods_detail_nav2);
        click(detail, R.id.btn_detail_detail_log);
        // An empty log is confirmed first. Only one AddGoodsLog call is counted below, so the
        // empty one must not have been sent.
        confirm("");
        click(detail, R.id.btn_detail_detail_log);
        confirm("Customer will come back on Friday");
        RecyclerView log = rows(detail, R.id.rv_goods_detail_log, 2);
        assertEquals("Customer will come back on Friday", text(log.getChildAt(0), R.id.tv_log_content));
        // The new entry comes first and is typed as a user entry, and the stored log names the
        // logged-in admin.
        assertEquals(detail.getString(R.string.customer_detail_item_log_users), text(log.getChildAt(0), R.id.tv_log_type));
        assertEquals(1, backend.calls().stream().filter(c -> c.a.equals("AddGoodsLog")).count());
        assertEquals("Bob Li", goods("FR0005").logs.get(0).adminName);
    }

    @Test
    public void uploadAPickedCroppedPhoto() {
        GoodsDetailActivity detail = detail("bob", "FR0006");
        assertFalse(shown(detail, R.id.btn_goods_detail_del_img));
        // The upload needs an image token, so the test waits until the backend has answered that
        // request.
        waitFor(() -> backend.last("Goods", "getImgToken").reply != null);
        Application app = RuntimeEnvironment.getApplication();
        // An album app is registered for the pick intent so that the dialog's album option can
        // resolve under Robolectric's package manager.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        ResolveInfo album = new ResolveInfo();
        album.activityInfo = new ActivityInfo();
        album.activityInfo.applicationInfo = new ApplicationInfo();
        album.activityInfo.packageName = album.activityInfo.applicationInfo.packageName = "album";
        album.activityInfo.name = "Album";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(pick, album);

        click(detail, R.id.btn_goods_detail_up_load_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.fw_alert_picture_album).performClick();
        // The album's result is delivered by hand, carrying a file from the app's resources.
        shadowOf(detail).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("src/main/res/mipmap/noimg.png").getAbsoluteFile())));
        // The cropper starts only after the pick result; its result is then returned to the detail
        // screen.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        UCropActivity crop = next(UCropActivity.class);
        returnResult(crop, detail);
        waitFor(() -> shadowOf(detail).getResultIntent() != null);

        String key = backend.last("Goods", "UploadGoodsImages").r.getString("goods_img_url");
        // The uploaded key must start with the prefix as it stands, and it becomes the stored
        // picture URL.
        assertTrue(key.startsWith("zbe_"));
        assertEquals(backend.upload().url(key), goods("FR0006").picture);
        assertEquals("1", shadowOf(detail).getResultIntent().getStringExtra("is_showcase"));
    }

    @Test
    public void deleteThePhoto() {
        GoodsDetailActivity detail = detail("alice", "FR0001");
        assertTrue(shown(detail, R.id.btn_goods_detail_del_img));
        click(detail, R.id.btn_goods_detail_del_img);
        // The delete alert has no input, so it is confirmed with null. The button then hides, the
        // stored picture empties and the result reports is_showcase "0".
        confirm(null);
        waitFor(() -> shadowOf(detail).getResultIntent() != null);
        assertFalse(shown(detail, R.id.btn_goods_detail_del_img));
        assertEquals("", goods("FR0001").picture);
        assertEquals("0", shadowOf(detail).getResultIntent().getStringExtra("is_showcase"));
    }

    @Test
    public void addToTheShowcaseUnlessBlocked() {
        GoodsDetailActivity detail = detail("alice", "FR0006");
        click(detail, R.id.btn_goods_detail_add);
        // Goods without a picture are refused on the device: a toast shows and no AddShowcase
        // request is made.
        waitForToast("Upload a picture of the goods first");
        assertNull(backend.last("User", "AddShowcase"));

        detail = detail("alice", "FR0003");
        click(detail, R.id.btn_goods_detail_add);
        // Goods with a picture are added, the showcase screen opens, and the backend's showcase
        // for that user holds them.
        waitForToast("添加成功");
        next(WindowActivity.class);
        assertTrue(GoodsCatalog.of(backend.store()).showcase(backend.store().user("M001", "alice")).holds(goods("FR0003")));
    }

    @Test
    public void buttonsFollowTheUsersRightsAndShop() {
        GoodsDetailActivity detail = detail("bob", "FR0001");
        // This user may upload a photo but not delete it.
        assertFalse(shown(detail, R.id.btn_goods_detail_del_img));
        assertTrue(shown(detail, R.id.btn_goods_detail_up_load_img));
        // The third user gets shop 1 at the front of its shop list, yet still sees neither the
        // upload nor the add button.
        backend.store().user("M001", "carol").shopIds.add(0, "1");
        detail = detail("carol", "FR0001");
        assertFalse(shown(detail, R.id.btn_goods_detail_up_load_img));
        assertFalse(shown(detail, R.id.btn_goods_detail_add));

        loginAs("bob");
        // Goods looked up in shop "2" are refused for this login with a toast.
        open(GoodsDetailActivity.class, "/app/ui/GoodsDetail", "goods_id",
                GoodsCatalog.of(backend.store()).byCode("2", "FW0001").id);
        waitForToast("No such goods in this shop");
    }
}
