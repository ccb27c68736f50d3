/*
 * Walks the stock check through its screens: listing the shop's checks, scanning codes into a
 * check, correcting a counted quantity, creating a check for a chosen counter, adding batches, and
 * finishing a check into a loss order. Each test acts on the real activities and reads both what
 * they show and the seeded StockData the backend keeps, so every step is checked on screen and in
 * the stored orders, items and records. Screens are reached by taps or ARouter routes and picked
 * up with next or opened, and lists are read through the StockTest helpers, which are given the
 * row count expected. data.orders is keyed by order id, and a check made during a test is read
 * back as id 5.
 */
package com.fenrivel.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.backend.StockData;
import com.fenrivel.mvp.model.CommitSaleOrderModel;
import com.fenrivel.ui.activity.AddInventoryActivity;
import com.fenrivel.ui.activity.AddInventoryDetailActivity;
import com.fenrivel.ui.activity.InventoryActivity;
import com.fenrivel.ui.activity.InventoryCheckActivity;
import com.fenrivel.ui.activity.InventoryDetailActivity;
import com.fenrivel.ui.activity.InventoryOrderActivity;
import com.fenrivel.ui.activity.InventoryResultActivity;
import com.fenrivel.ui.activity.MainActivity;
import com.fenrivel.ui.activity.ScanCodeActivity;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
/** E1–E6: the stock check through its screens, on the backend stand-in (seed: StockData, goods: GoodsCatalog). */
public class StockCheckTest extends StockTest {
    @Test
    public void e1ListsTheShopsChecksWithTheScanEntryOnCountingOnes() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(list(main, R.id.rl_work, 7), 3).performClick(); // the "Stock check" tile
        InventoryActivity inventory = next(InventoryActivity.class);

        // Checks are listed newest first: row 0 shows order 3 and row 2 shows order 1.
        RecyclerView orders = list(inventory, R.id.rv_inventory, 3);
        assertEquals(data.orders.get(3).name, text(row(orders, 0), R.id.tv_inventory_name));
        // A fixed prefix, the order's serial number, then the shop's name in brackets.
        assertEquals("单号：" + data.orders.get(1).sn + " (East store)", text(row(orders, 2), R.id.tv_inventory_order_sn));
        // The scan entry shows only on a check still counting; order 3 is already checking and
        // order 1 is still counting.
        assertFalse(row(orders, 0).findViewById(R.id.tv_inventory_order).isShown()); // checking, not counting
        assertTrue(row(orders, 2).findViewById(R.id.tv_inventory_order).isShown());
        row(orders, 2).findViewById(R.id.tv_inventory_order).performClick();
        idle();
        next(ScanCodeActivity.class);
        // Opening the scanner for order 1 loads the user's own scan records for that order.
        waitFor(() -> backend.last("/goods/stock_check/my_order_records") != null);
        assertEquals("1", backend.last("/goods/stock_check/my_order_records").query.get("order_id"));
    }

    @Test
    public void e2ATypedCodeIsScannedUpperCasedAndTheResultPopsUp() {
        ScanCodeActivity scan = scanner(1);
        // The code is typed in lower case on purpose: both the request and the popup must carry it
        // upper-cased.
        View result = typeCode(scan, "fr0001");

        assertEquals("FR0001", backend.last(SCAN).body.getString("stock_code"));
        assertEquals(1, backend.last(SCAN).body.getIntValue("order_id"));
        assertEquals("扫码成功", text(result, R.id.tv_window_status));
        assertEquals("FR0001", text(result, R.id.tv_window_code));
        RecyclerView records = list(scan, R.id.rv_inventory_scan_code_container, 1);
        // A record row joins the code and the goods name with a hyphen, and the store now counts
        // one real FR0001 in order 1.
        assertEquals("FR0001-Classic gold ring", text(row(records, 0), R.id.tv_scan_goods_name));
        assertEquals(1, data.real(data.orders.get(1), "FR0001"));
    }

    @Test
    public void e3MyRecordsShowAndAManyItemCodesQuantityIsCorrected() {
        // Two records by user 11; the later one, FR0012 with a count of 3, is listed first.
        data.addRecord(data.orders.get(1), null, "11", "FR0001", 1);
        data.addRecord(data.orders.get(1), null, "11", "FR0012", 3);
        ScanCodeActivity scan = scanner(1);
        RecyclerView records = list(scan, R.id.rv_inventory_scan_code_container, 2);
        assertEquals("FR0012-Lucky beads", text(row(records, 0), R.id.tv_scan_goods_name));
        assertEquals("3", text(row(records, 0), R.id.tv_scan_real_num));

        // The beads share one code for several items, so their count can be tapped and changed to
        // 7 through the modify_record call.
        row(records, 0).findViewById(R.id.tv_scan_real_num).performClick();
        answer("7");
        waitFor(() -> "7".equals(text(row(records, 0), R.id.tv_scan_real_num)));
        assertEquals(7, backend.last("/goods/stock_check/modify_record").body.getIntValue("real_num"));
        assertEquals(7, data.real(data.orders.get(1), "FR0012"));
    }

    @Test
    public void e3ARecycledRowOfAPlainCountCannotBeTappedToEdit() {
        data.addRecord(data.orders.get(1), null, "11", "FR0001", 1);
        data.addRecord(data.orders.get(1), null, "11", "FR0012", 3);
        ScanCodeActivity scan = scanner(1);
        RecyclerView records = list(scan, R.id.rv_inventory_scan_code_container, 2);
        // the view of the beads (a count to edit) shows the ring (a plain count) next
        View row = bound(records, 0, 1);
        assertEquals("FR0001-Classic gold ring", text(row, R.id.tv_scan_goods_name));
        // View.performClick returns false when no click listener ran, so binding a plain count
        // must remove the listener left over from the beads.
        assertFalse(row.findViewById(R.id.tv_scan_real_num).performClick());
    }

    @Test
    public void e4ANewCheckIsMadeFromTheChosenCounterAfterConfirmingTheUnfinishedOne() {
        // FILTERS supplies the two filter rows the new check is built from.
        ARouter.getInstance().build("/app/ui/AddInventory").withString("list", FILTERS).navigation();
        AddInventoryActivity add = next(AddInventoryActivity.class);
        RecyclerView rows = list(add, R.id.rv_add_inventory_order_container, 2);
        add.findViewById(R.id.btn_add_inventory_order).performClick();
        // Adding with no counter chosen only shows a toast and sends no addOrder request.
        assertEquals("请选择Counter", ShadowToast.getTextOfLatestToast()); // a required choice
        assertNull(backend.last("Inventory", "addOrder"));

        row(rows, 0).performClick();
        AddInventoryDetailActivity detail = next(AddInventoryDetailActivity.class);
        row(list(detail, R.id.rv_add_inventory_detail, 2), 0).performClick();
        assertEquals("Counter A", text(detail, R.id.tv_add_inventory_detail));
        detail.findViewById(R.id.btn_add_inventory_detail).performClick();
        assertTrue(detail.isFinishing());
        // Robolectric does not deliver the finished detail screen's result, so the test passes it
        // to AddInventoryActivity with the detail's own intent, result code and result intent.
        shadowOf(add).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        waitFor(() -> "Counter A".equals(text(row(rows, 0), R.id.tv_add_inventory_val)));

        add.findViewById(R.id.btn_add_inventory_order).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // An unfinished check already exists, so the confirmation dialog names order 1's serial
        // number before anything is made.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(data.orders.get(1).sn));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(add::isFinishing);
        // The chosen filter sends its type_id and id; the filter left unset sends only its
        // type_id.
        assertEquals("[{\"type_id\":\"1\",\"id\":\"1\"},{\"type_id\":\"2\"}]",
                backend.last("Inventory", "addOrder").array("search_list").toJSONString());
        // re_add_order "1" tells the backend the user has confirmed past the unfinished check.
        assertEquals("1", backend.last("Inventory", "addOrder").param("re_add_order"));

        InventoryOrderActivity order = opened(InventoryOrderActivity.class);
        StockData.Order made = data.orders.get(5);
        waitFor(() -> order.findViewById(R.id.tv_inventory_order_code) != null);
        assertEquals("【Counting】" + made.sn, text(order, R.id.tv_inventory_order_code));
        // Counter A holds three items: two single pieces plus one code that carries five beads.
        assertEquals(3, made.items.size());
    }

    @Test
    public void e5ANewChecksScansMakeItsFirstBatchAndANewBatchTakesItToChecking() {
        InventoryOrderActivity order = newCheck(1); // Counter B: three goods
        // The check has no batch yet, so the action button opens the scanner directly and the
        // scans form the first batch.
        order.findViewById(R.id.ib_inventory_action).performClick(); // no batch yet: straight to the scanner
        ScanCodeActivity scan = next(ScanCodeActivity.class);
        typeCode(scan, "FR0006");
        back(scan, order);
        // One scan gives a first batch of one goods, with one expected and one found.
        waitFor(() -> "1".equals(text(order, R.id.tv_inventory_actually_num)) && "1".equals(text(order, R.id.tv_inventory_order_should)));
        order.findViewById(R.id.btn_group_detail).performClick();
        InventoryDetailActivity detail = next(InventoryDetailActivity.class);
        // The batch detail title is fixed, and each row shows the code and the name on two lines.
        assertEquals("第一批次明细", text(detail, R.id.text_def_nav_title));
        assertEquals("FR0006\nPlatinum band", text(row(list(detail, R.id.rv_inventory_detail, 1), 0), R.id.tv_inventory_order_tab_code));

        // Now that a batch exists, the same button asks for the size of the next batch instead of
        // opening the scanner.
        order.findViewById(R.id.ib_inventory_action).performClick();
        assertEquals("新建第二批次", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fw_alert_title)).getText().toString());
        answer("2");
        ScanCodeActivity second = opened(ScanCodeActivity.class);
        typeCode(second, "FR0011");
        typeCode(second, "FR0004");
        back(second, order);
        // Once the second batch's two scans cover the last goods, the check moves to checking with
        // 3 found in total.
        waitFor(() -> text(order, R.id.tv_inventory_order_code).startsWith("【Checking】")); // every goods counted in finished batches
        assertEquals("3", text(order, R.id.tv_inventory_actually_num));
    }

    @Test
    public void e6GoodsSoldMeanwhileAreASystemChangeTheCheckEndsAndTheLossOrderIsMade() {
        InventoryOrderActivity order = newCheck(0); // Counter A: two pieces and 5 beads on one code
        order.findViewById(R.id.ib_inventory_action).performClick();
        ScanCodeActivity scan = next(ScanCodeActivity.class);
        typeCode(scan, "FR0012");
        row(list(scan, R.id.rv_inventory_scan_code_container, 1), 0).findViewById(R.id.tv_scan_real_num).performClick();
        // The beads get 6 counted against 5 on hand; status stays "1", so the check is still
        // counting.
        answer("6"); // the beads, miscounted: the check still waits for one goods
        waitFor(() -> data.batchReal(data.orders.get(5).batches.get(0)) == 6);
        assertEquals("1", data.orders.get(5).status);
        Map<String, String> sale = new HashMap<>();
        sale.put("goods", "[{stock_code:'FR0001',goods_num:1,act_discount:100,discount:100,total_amount:1654.4}]");
        // Selling FR0001 at the counter in the middle of the check is enough to move the check to
        // status "3".
        assertEquals("000000", await(new CommitSaleOrderModel().commitSaleOrder(sale)).getReturn_code()); // at the sale counter
        assertEquals("3", data.orders.get(5).status); // nothing is left to count
        back(scan, order);
        // The action button's tag follows the check's status, so a tag of "3" means the screen has
        // reloaded after the sale.
        waitFor(() -> "3".equals(order.findViewById(R.id.ib_inventory_action).getTag()));

        order.findViewById(R.id.ib_inventory_action).performClick();
        InventoryCheckActivity check = next(InventoryCheckActivity.class);
        RecyclerView need = list(check, R.id.rv_inventory_check, 2); // one row and the footer
        assertEquals("FR0005\nRope necklace", text(row(need, 0), R.id.tv_inventory_order_tab_code));
        // The system tab lists goods changed by the system during the check: the ring sold at the
        // counter.
        check.findViewById(R.id.rb_inventory_check_system).performClick();
        waitFor(() -> need.getAdapter().getItemCount() == 2);
        assertEquals("FR0001\nClassic gold ring", text(row(need, 0), R.id.tv_inventory_order_tab_code));
        assertEquals("Sold", text(row(need, 0), R.id.tv_inventory_check_status));

        check.findViewById(R.id.btn_check_inventory_btn_finish).performClick();
        InventoryResultActivity result = opened(InventoryResultActivity.class);
        assertTrue(check.isFinishing());
        // Finishing saves the one missing code, FR0005, and opens the result screen.
        assertEquals("FR0005", backend.last("Inventory", "saveOrder").array("code_list").getJSONObject(0).getString("code"));
        RecyclerView losses = list(result, R.id.rv_inventory_result, 1); // the sold ring is no loss
        assertEquals("FR0005\nRope necklace", text(row(losses, 0), R.id.tv_inventory_result_stock_code));
        // A loss of 1 for the missing necklace, and no loss for the ring, which was sold.
        assertEquals("1", text(row(losses, 0), R.id.tv_inventory_result_loss));

        result.findViewById(R.id.btn_check_inventory_btn_loss).performClick();
        waitFor(result::isFinishing);
        assertEquals("生成报损单成功!", ShadowToast.getTextOfLatestToast());
        // The loss order toast appears, and the order's lossStatus becomes "3".
        assertEquals("3", data.orders.get(5).lossStatus);
    }
}
