/*
 * Tests the showcase screen, WindowActivity: its items and totals, renaming, removing and adding
 * goods, building a poster to share or save, the size and slogan limits, and an empty showcase.
 * Most tests open the screen through window(), which logs in and waits for the expected rows.
 * Results are checked on screen, in toasts, and in the showcase kept in backend.store(), read
 * through catalog() and showcase().
 */
package com.fenrivel.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import com.fenrivel.R;
import com.fenrivel.backend.GoodsCatalog;
import com.fenrivel.backend.Store;
import com.fenrivel.baselib.net.bean.BaseJson;
import com.fenrivel.commonlib.constants.Storage;
import com.fenrivel.mvp.model.GoodsListModel;
import com.fenrivel.mvp.model.PosterModel;
import com.fenrivel.ui.activity.EditActivity;
import com.fenrivel.ui.activity.GoodsDetailActivity;
import com.fenrivel.ui.activity.GoodsIndexActivity;
import com.fenrivel.ui.activity.GoodsListActivity;
import com.fenrivel.ui.activity.ShareActivity;
import com.fenrivel.ui.activity.WindowActivity;
import com.fenrivel.ui.activity.WindowListActivity;
import java.io.File;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** D1 viewing the showcase, D2 managing it, D3 making and sharing a poster. */
public class ShowcaseTest extends GoodsScreens {

    private GoodsCatalog catalog() {
        return GoodsCatalog.of(backend.store());
    }

    /**
     * Showcases are looked up by merchant M001 and user name.
     */
    private GoodsCatalog.Showcase showcase(String user) {
        return catalog().showcase(backend.store().user("M001", user));
    }

    /**
     * An empty list never lays out a row, so rows() would wait forever; with no items, the method
     * waits for the ll_window view to be shown instead.
     */
    private WindowActivity window(String user, int items) {
        loginAs(user);
        WindowActivity window = open(WindowActivity.class, "/admin/ui/window");
        if (items > 0) rows(window, R.id.rl_window, items);
        else waitFor(() -> window.findViewById(R.id.ll_window).isShown());
        return window;
    }

    @Test
    public void viewItemsTotalsAndOpenOne() {
        WindowActivity window = window("alice", 3);
        assertEquals("Alice Wang's showcase", text(window, R.id.tv_online_showcase_name));
        // Alice has 3 items, one of them sold out, and only the third row shows the status label.
        assertEquals("共有3件", text(window, R.id.tv_total_num));
        assertEquals("已售罄1件", text(window, R.id.tv_sold_out_num));
        RecyclerView rows = window.findViewById(R.id.rl_window);
        assertTrue(rows.getChildAt(2).findViewById(R.id.tv_item_status).isShown());
        rows.getChildAt(0).performClick();
        GoodsDetailActivity detail = next(GoodsDetailActivity.class);
        // The first row opens the detail screen for the good with stock code FR0001 of type 1.
        assertEquals(catalog().byCode("1", "FR0001").id, detail.mGoodsId);
    }

    @Test
    public void renameRemoveAndAddGoods() {
        WindowActivity window = window("alice", 3);
        // The nav button enters edit mode, and a second tap saves the name; a name that is only a
        // space is refused.
        click(window, R.id.text_def_nav_right_text);
        ((EditText) window.findViewById(R.id.tv_online_showcase_name)).setText(" ");
        click(window, R.id.text_def_nav_right_text);
        waitForToast("请填写橱窗名称");
        ((EditText) window.findViewById(R.id.tv_online_showcase_name)).setText("Wedding picks");
        click(window, R.id.text_def_nav_right_text);
        waitForToast("更改橱窗名称成功!");
        assertEquals("Wedding picks", showcase("alice").name);
        click(window, R.id.text_def_nav_right_text);
        ((EditText) window.findViewById(R.id.tv_online_showcase_name)).setText("Alice Wang's showcase"); // back to the first name
        click(window, R.id.text_def_nav_right_text);
        // This waits on the stored name, because waitForToast would pass at once: the latest toast
        // already has the success text.
        waitFor(() -> "Alice Wang's showcase".equals(showcase("alice").name));

        // Removing with nothing ticked is refused. After the third row is ticked and removed, two
        // rows are left.
        click(window, R.id.text_def_nav_right_text);
        click(window, R.id.ll_remove);
        waitForToast("请至少选择一件商品");
        RecyclerView rows = window.findViewById(R.id.rl_window);
        rows.getChildAt(2).performClick();
        click(window, R.id.ll_remove);
        waitForToast("删除成功!");
        rows(window, R.id.rl_window, 2);

        // Adding goes from the index to the list by stock code. After the add, a new
        // WindowActivity opens with 3 rows and FR0004 last.
        click(window, R.id.btn_window_add);
        GoodsIndexActivity index = next(GoodsIndexActivity.class);
        ((EditText) index.findViewById(R.id.et_goods_index_input)).setText("FR0004");
        click(index, R.id.tv_search_goods);
        GoodsListActivity list = next(GoodsListActivity.class);
        rows(list, R.id.rv_goods_list_container, 1).getChildAt(0).performClick();
        click(list, R.id.text_def_nav_right_text);
        waitForToast("添加成功");
        window = next(WindowActivity.class);
        rows(window, R.id.rl_window, 3);
        assertEquals("FR0004", showcase("alice").items.get(2).stockCode);
    }

    /**
     * Native graphics mode draws the poster into real bitmaps, so the share screen gets an image
     * to show and to save.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void makeShareAndSaveAPoster() {
        WindowActivity window = window("alice", 3);
        click(window, R.id.btn_window_share);
        WindowListActivity pick = next(WindowListActivity.class);
        // The picker lists two rows for alice's three items. In the limits test, too, it lists one
        // fewer than the showcase holds.
        RecyclerView rows = rows(pick, R.id.rl_window_list, 2);
        click(pick, R.id.btn_window_poster);
        waitForToast("请至少选择一件橱窗商品");
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        click(pick, R.id.btn_window_poster);

        EditActivity edit = next(EditActivity.class);
        click(edit, R.id.btn_share_edit);
        waitForToast("请输入宣传文案");
        ((EditText) edit.findViewById(R.id.et_share)).setText("Gold for the new year");
        // "Gold for the new year" is 21 characters out of a limit of 24; the limits test has a
        // 25-character slogan refused.
        assertEquals("21/24", text(edit, R.id.tv_share));
        click(edit, R.id.btn_share_edit);

        ShareActivity share = next(ShareActivity.class);
        waitFor(() -> ((ImageView) share.findViewById(R.id.iv_share)).getDrawable() != null);
        GoodsCatalog.Showcase mine = showcase("alice");
        // The poster request carries the two ticked items' ids, in showcase order.
        assertEquals("[\"" + mine.items.get(0).id + "\",\"" + mine.items.get(1).id + "\"]",
                backend.last("User", "GetShowcasePost").r.getJSONArray("ids").toJSONString());
        click(share, R.id.ll_share_wechat);
        // Sharing reports a failure toast because the chat client is not installed in the test.
        waitForToast("分享失败,请安装微信客户端！");

        // Storage permissions are granted before saving, and exactly one image file must appear in
        // the image directory.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(share, R.id.ll_my_share_save);
        waitForToast("图片保存本地成功!");
        assertEquals(1, new File(Storage.INSTANCE.getIMG()).listFiles().length);
    }

    @Test
    public void limitsOfTheShowcaseAndThePoster() {
        Store.User alice = loginAs("alice").user;
        // Alice starts with 3 items; adding FR0004 for i from 3 to SHOWCASE_MAX - 2 brings her to
        // SHOWCASE_MAX - 1.
        for (int i = 3; i < GoodsCatalog.SHOWCASE_MAX - 1; i++) catalog().addToShowcase(alice, catalog().byCode("1", "FR0004"));
        // Adding two more through the model would go past the limit and is refused with return
        // code 200409. A 25-character slogan is refused with 100007.
        BaseJson full = await(new GoodsListModel().addShowcase("[\"3\",\"5\"]"));
        assertEquals("200409", full.getReturn_code());
        BaseJson slogan = await(new PosterModel().getShowcasePost("1234567890123456789012345", "[\"" + showcase("alice").items.get(0).id + "\"]"));
        assertEquals("100007", slogan.getReturn_code());

        // One more item fills the showcase to exactly SHOWCASE_MAX, so the add button only shows a
        // toast and starts no screen.
        catalog().addToShowcase(alice, catalog().byCode("1", "FR0003"));
        WindowActivity window = window("alice", GoodsCatalog.SHOWCASE_MAX);
        click(window, R.id.btn_window_add);
        waitForToast("橱窗商品数量已超限，请整理后再添加商品");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(window, R.id.btn_window_share);
        WindowListActivity pick = next(WindowListActivity.class);
        RecyclerView rows = rows(pick, R.id.rl_window_list, GoodsCatalog.SHOWCASE_MAX - 1);
        // row() scrolls each row into view first, since later rows may be off screen; the fifth
        // tick brings the toast.
        for (int i = 0; i < 5; i++) row(rows, i).performClick();
        waitForToast("最多可选四个");
    }

    @Test
    public void anEmptyShowcaseHasNothingToShare() {
        // Bob's showcase is empty, so share is refused and the screen stays as it was.
        WindowActivity window = window("bob", 0);
        click(window, R.id.btn_window_share);
        waitForToast("请先添加橱窗商品");
        assertNotNull(window.findViewById(R.id.ll_edit));
        assertEquals(View.VISIBLE, window.findViewById(R.id.ll_window).getVisibility());
    }
}
