/*
 * Exercises the goods list screen after logging in as alice, using the GoodsScreens helpers to
 * open it by route, wait for rows and drive taps and drags. The tests cover sorting by weight,
 * loading the next page, the status popup, the photo viewer, a retry after a refused refresh, a
 * recycled row's picture, and ticking goods into the showcase. Each check reads both what the
 * screen shows and the last request recorded by backend. The static modes these screens set are
 * reset by the inherited @After.
 */
package com.fenrivel.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fenrivel.R;
import com.fenrivel.backend.ApiError;
import com.fenrivel.backend.GoodsCatalog;
import com.fenrivel.ui.activity.GoodsListActivity;
import com.fenrivel.ui.activity.MainActivity;
import com.fenrivel.ui.activity.PhotoViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** C3: browsing the goods found; C6 from the list: putting ticked goods in the showcase. */
public class GoodsListTest extends GoodsScreens {

    /**
     * Opens the list with an empty search_list, so nothing is filtered; the tests below expect 14
     * goods in all, with 10 on the first page.
     */
    private GoodsListActivity all() {
        loginAs("alice");
        return open(GoodsListActivity.class, "/app/ui/GoodsList", "search_list", "");
    }

    @Test
    public void sortPageStatusAndPhoto() {
        GoodsListActivity list = all();
        // rows() returns only once the adapter holds exactly 10 items and at least one row is laid
        // out, so this also checks the first page size.
        RecyclerView rows = rows(list, R.id.rv_goods_list_container, 10);
        assertTrue(text(list, R.id.tv_good_list).startsWith("共14件商品"));
        assertEquals("Classic gold ring", text(rows.getChildAt(0), R.id.tv_item_goods_name));

        // The first tap sorts by weight, and the request carries kg_order "2". Waiting on the
        // first row's name rather than asserting at once lets the asynchronous reload finish.
        click(list, R.id.srb_soft_weigh);
        waitFor(() -> "Dragon bangle".equals(text(rows.getChildAt(0), R.id.tv_item_goods_name)));
        // This is read after the wait, so it is the sort request's parameter and not the first
        // load's.
        assertEquals("2", backend.last("Goods", "SearchGoods").r.getString("kg_order"));
        // A second tap reverses the order, so a different good comes first.
        click(list, R.id.srb_soft_weigh);
        waitFor(() -> "Lucky beads".equals(text(rows.getChildAt(0), R.id.tv_item_goods_name)));

        // Scroll to the last loaded row and wait until the list cannot scroll further down, so the
        // upward drag below is taken as a request for more.
        rows.scrollToPosition(9);
        waitFor(() -> !rows.canScrollVertically(1));
        // Dragging up from y 600 to 200 loads the remaining 4 goods, making 14 rows.
        drag(list.findViewById(R.id.rsl_goods_list_refresh), 600, 200);
        rows(list, R.id.rv_goods_list_container, 14);
        assertFalse(((SmartRefreshLayout) list.findViewById(R.id.rsl_goods_list_refresh)).isEnableLoadMore()); // the last page

        // Scroll back so that row 0 has a view holder before its status is tapped.
        rows.scrollToPosition(0);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        first.itemView.findViewById(R.id.tv_item_goods_status).performClick();
        // The status popup is found as the latest popup window shown by the application.
        LinearLayout popup = popup().getContentView().findViewById(R.id.rl_status_list);
        assertTrue(((TextView) popup.getChildAt(0)).getText().toString().endsWith("Stocked in"));

        // isTag on row 0's data is set once its picture has loaded, so the tap below opens a
        // loaded picture.
        waitFor(() -> list.getMDatas().get(0).isTag());
        first.itemView.findViewById(R.id.iv_item_goods_img).performClick();
        PhotoViewActivity photo = next(PhotoViewActivity.class);
        // The viewer receives the same pic_url as row 0, and a tap on the photo closes it.
        assertEquals(list.getMDatas().get(0).getPic_url(), photo.url);
        photo.findViewById(R.id.iv_chat_photoview).performClick();
        assertTrue(photo.isFinishing());
    }

    /**
     * Ending alice's session on the server makes the refresh fail with the not-logged-in toast.
     * After logging in again, the retry must start from the first page.
     */
    @Test
    public void retryAfterARefusedRefreshShowsTheFirstPageAgain() {
        GoodsListActivity list = all();
        RecyclerView rows = rows(list, R.id.rv_goods_list_container, 10); // a next page is there
        backend.store().logout(backend.store().sessionOf("alice"));
        ((SmartRefreshLayout) list.findViewById(R.id.rsl_goods_list_refresh)).autoRefresh();
        waitForToast(ApiError.notLoggedIn().getMessage());
        loginAs("alice");
        ViewGroup status = list.findViewById(R.id.msv_goods_list_status);
        status.getChildAt(status.getChildCount() - 1).performClick(); // the empty view's retry
        waitFor(rows::isShown);
        // An empty last_id shows the retry reloaded page one instead of continuing after the rows
        // already shown.
        assertEquals("", backend.last("Goods", "SearchGoods").r.getString("last_id"));
        assertEquals(10, rows.getAdapter().getItemCount());
        assertTrue(text(list, R.id.tv_good_list).startsWith("共14件商品"));
    }

    /**
     * far is the highest index from 9 down whose pic_url is not empty; if rows 9 and 8 have no
     * picture, far is 7.
     */
    @Test
    public void aRecycledRowKeepsItsOwnPicture() {
        GoodsListActivity list = all();
        RecyclerView rows = rows(list, R.id.rv_goods_list_container, 10);
        waitFor(() -> list.getMDatas().get(0).isTag()); // row 0's picture is loaded
        int far = 9;
        while (list.getMDatas().get(far).getPic_url().isEmpty()) far--;
        // The far row must be off screen, so no view has loaded its picture yet.
        assertNull(rows.findViewHolderForAdapterPosition(far)); // off screen, its picture not loaded
        // the view starts loading the far row's picture, then is rebound to row 0 before it arrives
        ImageView img = bound(rows, far, 0).findViewById(R.id.iv_item_goods_img);
        // This is what the recycled view shows for row 0 before the far picture's load completes.
        Drawable shown = img.getDrawable();
        // another view loads the far row's picture: once it is there, the first load is over too
        bound(rows, far);
        // A copy is needed because the lambda can only capture an effectively final variable, and
        // far changes in the loop.
        int farRow = far;
        waitFor(() -> list.getMDatas().get(farRow).isTag());
        assertSame(shown, img.getDrawable());
    }

    /**
     * A search_list with type 1 and id 3 limits the list to 3 goods. The right nav text first
     * switches to ticking and then submits the ticked rows.
     */
    @Test
    public void tickedGoodsGoIntoTheShowcase() {
        loginAs("alice");
        GoodsListActivity list = open(GoodsListActivity.class, "/app/ui/GoodsList",
                "search_list", "[{\"type_id\":\"1\",\"id\":\"3\"}]");
        RecyclerView rows = rows(list, R.id.rv_goods_list_container, 3);
        click(list, R.id.text_def_nav_right_text);
        // Waits for the second row to be present after the mode switch before ticking rows 0 and
        // 1.
        waitFor(() -> rows.getChildAt(1) != null);
        rows.getChildAt(0).performClick();
        rows.getChildAt(1).performClick();
        click(list, R.id.text_def_nav_right_text);
        waitForToast("添加成功");

        // The ids sent are the two ticked rows, in order. Alice's showcase shows 3 items in
        // ShowcaseTest, so the goods added land at positions 3 and 4, and FR0008 sits at index 4.
        assertEquals("[\"3\",\"8\"]", backend.last("User", "AddShowcase").r.getJSONArray("ids").toJSONString());
        GoodsCatalog.Showcase showcase = GoodsCatalog.of(backend.store()).showcase(backend.store().user("M001", "alice"));
        assertEquals("FR0008", showcase.items.get(4).stockCode);
        // After a successful add, the list starts MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
