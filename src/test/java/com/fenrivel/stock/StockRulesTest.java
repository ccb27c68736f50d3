/*
 * Checks the rules the stock-check screens enforce at their edges: when the scan entry is offered,
 * how both lists page with a cursor, how a refresh or next page ends when the server refuses or
 * never answers, which scans and counts are refused, the bounds on a batch size, and when a check
 * can be put on hold or cancelled. Each test sets up StockData or the backend's session and state
 * first, then drives one screen and checks the toast, the list and the stored order. Orders are
 * read back from data.orders by id.
 */
package com.fenrivel.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.backend.ApiError;
import com.fenrivel.backend.StockData;
import com.fenrivel.ui.activity.InventoryActivity;
import com.fenrivel.ui.activity.InventoryCheckActivity;
import com.fenrivel.ui.activity.InventoryOrderActivity;
import com.fenrivel.ui.activity.ScanCodeActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the stock-check jobs rest on: the scan entry, paging, refused scans and counts, batch sizes, hold, cancel. */
public class StockRulesTest extends StockTest {

    @Test
    public void theScanEntryNeedsTheCameraAndTheUsersTag() {
        // With the camera permission denied, tapping the scan entry starts no activity at all.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RecyclerView orders = list(inventory(), R.id.rv_inventory, 3);
        row(orders, 2).findViewById(R.id.tv_inventory_order).performClick();
        idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        login("carol"); // West store, without scan records
        // Carol's shop has a single check, order 4, with no scan entry shown because she has no
        // scan records.
        View row = row(list(inventory(), R.id.rv_inventory, 1), 0);
        assertEquals(data.orders.get(4).name, text(row, R.id.tv_inventory_name));
        assertFalse(row.findViewById(R.id.tv_inventory_order).isShown());
    }

    @Test
    public void bothListsPageOnWithTheCursorUntilTheLastPage() {
        // Ten new shop-1 checks bring the list to 13 for that shop, more than one page of 10.
        for (int i = 0; i < 10; i++) {
            data.addOrder("1", "12", "0", Collections.singletonList("2"), new ArrayList<>(), LocalDateTime.now());
        }
        InventoryActivity inventory = inventory();
        pullUp(inventory, R.id.srl_refresh_inventory, list(inventory, R.id.rv_inventory, 10));
        list(inventory, R.id.rv_inventory, 13);
        // The first page holds ids 14 down to 5, newest first, so the next page request sends the
        // last id shown, 5, as its cursor.
        assertEquals("5", backend.last("/goods/stock_check/order_gets").query.get("cursor"));

        // Eleven records are one more than a page, so a single pull-up reaches the last page.
        for (int i = 0; i < 11; i++) data.addRecord(data.orders.get(1), null, "11", "FR0012", 1);
        ScanCodeActivity scan = scanner(1);
        pullUp(scan, R.id.srl_scan, list(scan, R.id.rv_inventory_scan_code_container, 10));
        list(scan, R.id.rv_inventory_scan_code_container, 11);
        assertEquals("9", backend.last("/goods/stock_check/my_order_records").query.get("cursor")); // the 10th newest record
        // Load-more is switched off once a page comes back with fewer rows than a full page.
        assertFalse(((SmartRefreshLayout) scan.findViewById(R.id.srl_scan)).isEnableLoadMore());
    }

    @Test
    public void aRefreshTheServerRefusesOrCannotAnswerEnds() {
        InventoryActivity inventory = inventory();
        list(inventory, R.id.rv_inventory, 3);
        SmartRefreshLayout refresh = inventory.findViewById(R.id.srl_refresh_inventory);
        backend.store().logout(backend.store().sessionOf("alice")); // the login has lapsed
        refresh.autoRefresh();
        waitFor(() -> ApiError.notLoggedIn().getMessage().equals(ShadowToast.getTextOfLatestToast()));
        // A refused refresh shows the server's message and still stops the spinner.
        assertFalse(refresh.isRefreshing());

        backend.shutdown(); // no answer at all
        refresh.autoRefresh();
        // With the backend down there is no reply, and the failure alone has to end the refresh.
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void aRefusedOrFailedNextPageOfScanRecordsEndsItsSpinner() {
        for (int i = 0; i < 11; i++) data.addRecord(data.orders.get(1), null, "11", "FR0012", 1);
        ScanCodeActivity scan = scanner(1);
        SmartRefreshLayout refresh = scan.findViewById(R.id.srl_scan);
        RecyclerView records = list(scan, R.id.rv_inventory_scan_code_container, 10);
        // The removed order is kept so it can be put back under the same id before the next step.
        StockData.Order one = data.orders.remove(1); // the check is gone meanwhile: the next page is refused
        pullUp(scan, R.id.srl_scan, records);
        waitFor(() -> "No such stock check".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.isLoading());

        data.orders.put(1, one);
        backend.shutdown();
        pullUp(scan, R.id.srl_scan, records);
        // The spinner is on while the failed request is in flight, then must turn off.
        assertTrue(refresh.isLoading());
        waitFor(() -> !refresh.isLoading());
    }

    @Test
    public void scansOfUnknownRepeatedOrUncoveredCodesSayWhy() {
        ScanCodeActivity scan = scanner(1);
        View unknown = typeCode(scan, "XX9999");
        assertEquals("扫码失败", text(unknown, R.id.tv_window_status));
        assertEquals("No goods with code XX9999 in this shop", text(unknown, R.id.tv_window_message));
        // A failed scan still echoes the code exactly as it was typed.
        assertEquals("XX9999", text(unknown, R.id.tv_window_code)); // the typed code
        typeCode(scan, "FR0001");
        assertEquals("FR0001 has already been scanned", text(typeCode(scan, "FR0001"), R.id.tv_window_message));
        View uncovered = typeCode(scan, "FR0006"); // Counter B goods in a Counter A check
        // A code from another counter is reported as a successful scan, yet no real count is
        // recorded for it in the check.
        assertEquals("扫码成功", text(uncovered, R.id.tv_window_status));
        assertEquals("FR0006 is not covered by this stock check", text(uncovered, R.id.tv_window_message));
        assertEquals(0, data.real(data.orders.get(1), "FR0006"));
    }

    @Test
    public void aQuantityBelowOneIsRefusedAndTextCountsAsOne() {
        data.addRecord(data.orders.get(1), null, "11", "FR0012", 3);
        ScanCodeActivity scan = scanner(1);
        RecyclerView records = list(scan, R.id.rv_inventory_scan_code_container, 1);
        row(records, 0).findViewById(R.id.tv_scan_real_num).performClick();
        answer("0");
        waitFor(() -> "The quantity must be at least 1".equals(ShadowToast.getTextOfLatestToast()));
        // The refused 0 leaves the earlier count of 3 in place.
        assertEquals("3", text(row(records, 0), R.id.tv_scan_real_num));

        row(records, 0).findViewById(R.id.tv_scan_real_num).performClick();
        answer("x");
        // Text that is not a number is stored as a count of 1 and not refused.
        waitFor(() -> "1".equals(text(row(records, 0), R.id.tv_scan_real_num)));
    }

    @Test
    public void aNewBatchHoldsOneToTheGoodsLeft() {
        // Order 2 has one goods left outside any batch, so a new batch can hold at most 1.
        InventoryOrderActivity order = orderScreen("2"); // one goods not in a batch yet
        order.findViewById(R.id.ib_inventory_action).performClick();
        answer("");
        assertEquals("请输入件数", ShadowToast.getTextOfLatestToast());
        answer("0");
        assertEquals("件数必须大于0", ShadowToast.getTextOfLatestToast());
        answer("5");
        assertEquals("本批次最多1件", ShadowToast.getTextOfLatestToast());
        // Asking for 5 is refused, and the input is reset to the most allowed, 1, with the dialog
        // kept open.
        assertEquals("1", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.fw_alert_input)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // None of the three refused answers sent an addGroup request.
        assertNull(backend.last("Inventory", "addGroup"));
    }

    @Test
    public void aCountIsCappedAndOnHoldTheCountsAreKeptAndTheCheckStaysOpen() {
        ARouter.getInstance().build("/app/ui/InventoryCheck").withString("order_id", "3").navigation();
        InventoryCheckActivity check = next(InventoryCheckActivity.class);
        RecyclerView need = list(check, R.id.rv_inventory_check, 3);
        row(need, 0).performClick();
        answer("5");
        // The count is capped at what is on hand minus what was found: 1 − 0 = 1, so 5 becomes 1.
        waitFor(() -> "1".equals(text(row(need, 0), R.id.tv_inventory_check_input))); // capped: 1 on hand − 0 found
        check.findViewById(R.id.rb_inventory_check_system).performClick();
        waitFor(() -> need.getAdapter().getItemCount() == 2);
        assertEquals("Sold", text(row(need, 0), R.id.tv_inventory_check_status)); // changed by the system meanwhile
        // Holding the check keeps the typed counts and closes the screen without saving a result.
        check.findViewById(R.id.btn_check_inventory_btn_hang).performClick();
        confirm();
        waitFor(check::isFinishing);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()); // no result screen
        StockData.Order three = data.orders.get(3);
        assertEquals("3", three.status);
        assertEquals(1, three.items.get("FR0005").check);
    }

    @Test
    public void onlyACountingCheckCanBeCancelled() {
        InventoryOrderActivity order = orderScreen("3");
        order.findViewById(R.id.btn_inventory_order_cancel).performClick();
        confirm();
        // Order 3 is already checking, so the backend refuses the cancel and the screen stays
        // open.
        waitFor(() -> "Only a stock check still counting can be cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(order.isFinishing());
        assertEquals("3", data.orders.get(3).status);

        InventoryOrderActivity counting = orderScreen("1");
        counting.findViewById(R.id.btn_inventory_order_cancel).performClick();
        confirm();
        waitFor(counting::isFinishing);
        // A cancel is sent as saveOrder with type "3", and the order is then gone from the store.
        assertEquals("3", backend.last("Inventory", "saveOrder").param("type"));
        assertNull(data.orders.get(1));
    }
}
