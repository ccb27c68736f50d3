/*
 * Exercises the order record screen in its two modes: flag "0" shows a filter button and flag "1"
 * shows complete and incomplete tabs. Tests add sales to the backend store, open the screen, and
 * then drive the filter screen, refresh and load-more. Shown order numbers are compared through
 * sn, which maps a 1-based sale number to the store's order number. Paging requests are read back
 * from the backend to check that last_id, old_type and begin_dt keep or drop the filter as
 * expected.
 */
package com.fenrivel.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.backend.Customers;
import com.fenrivel.backend.Store;
import com.fenrivel.commonlib.utils.Preference;
import com.fenrivel.ui.activity.OrderDetailActivity;
import com.fenrivel.ui.activity.OrderRecordActivity;
import com.fenrivel.ui.activity.OrderSearchActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.time.LocalDate;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G7: my order records, complete or not, filtered by date and old material, paged, and an order's detail. */
public class OrderRecordTest extends CustomersTestBase {
    /**
     * Set by open and used by every helper.
     */
    private OrderRecordActivity record;
    private RecyclerView rows;

    /** As the mine tab (flag "0": the filter) or the sale screen ("1": complete/incomplete tabs) opens it. */
    private void open(String flag) {
        loginAs("alice");
        ARouter.getInstance().build("/app/ui/OrderRecord").withString("nav_title", "我的订单").withString("flag", flag).navigation();
        record = next(OrderRecordActivity.class);
        rows = record.findViewById(R.id.rv_order_record);
        // Waits only for a non-empty first page; tests that need an exact count wait again.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
    }

    /**
     * Sale numbers start at 1, so sn(8) reads index 7 of the store's sales list.
     */
    private String sn(int sale) {
        return backend.store().sales().get(sale - 1).orderSn;
    }

    /**
     * Passes once the list has exactly one row and that row shows this sale's order number.
     */
    private void showsOnly(int sale) {
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && text(shown(rows, 0), R.id.tv_order_unmber).equals(sn(sale)));
    }

    /**
     * DatePicker months start at 0 while LocalDate's start at 1, so a day in March sets month 2.
     */
    private static void pick(View row, LocalDate day) {
        row.performClick();
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.fw_alert_date_picker))
                .updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        tapInAlert(R.id.fw_alert_positive);
    }

    /** The filter screen: old material "是" and/or dates; its result goes back to the list. */
    private void search(boolean old, LocalDate from, LocalDate to) {
        // The nav button opens the filter screen.
        record.findViewById(R.id.text_def_nav_right_text).performClick();
        OrderSearchActivity search = next(OrderSearchActivity.class);
        // Old material is chosen by clicking the row that holds its label and taking the alert's
        // first option.
        if (old) {
            ((View) search.findViewById(R.id.tv_order_search_old).getParent()).performClick();
            tapInAlert(R.id.fw_alert_choose_first);
        }
        // Each date is picked through the parent row of its label, which is the view that takes
        // the click.
        if (from != null) pick((View) search.findViewById(R.id.tv_order_search_date_start).getParent(), from);
        if (to != null) pick((View) search.findViewById(R.id.tv_order_search_date_end).getParent(), to);
        search.findViewById(R.id.btn_order_search_commit).performClick();
        // The filter screen must finish on commit. Its result intent is then fed to the record
        // screen by hand, because Robolectric does not do it.
        assertTrue(search.isFinishing());
        shadowOf(record).receiveResult(search.getIntent(), Activity.RESULT_OK, shadowOf(search).getResultIntent());
    }

    @Test
    public void myOrdersByOldMaterialAndDateThenAnOrdersDetail() {
        open("0");
        assertEquals("我的订单", text(record, R.id.text_def_nav_title));
        // In filter mode the tab group is hidden.
        assertFalse(record.findViewById(R.id.rg).isShown());
        waitFor(() -> rows.getAdapter().getItemCount() == 3); // sale 4 is a deposit: incomplete
        LocalDate today = backend.store().today();
        search(false, today, null);
        // From today onward only sale 1 matches.
        showsOnly(1);
        search(false, today, today.minusDays(1));
        // A start date after the end date is refused with a toast.
        waitFor(() -> "The start date is after the end date".equals(ShadowToast.getTextOfLatestToast()));
        Store store = backend.store();
        // Ten more sales, 20 to 29 days old, so the old-material result runs past one page.
        for (int i = 0; i < 10; i++) store.addSale("1", "11", today.minusDays(20 + i).atTime(11, 0), "500", "300", "0");
        search(true, null, null);
        // With old material on and no dates, the first page is ten rows, starting with sale 8.
        waitFor(() -> rows.getAdapter().getItemCount() == 10 && text(shown(rows, 0), R.id.tv_order_unmber).equals(sn(8)));
        pullUp(rows);
        // Load-more adds a single row, eleven in all.
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        assertEquals("1", backend.last("Customer", "GetOrderList").param("old_type")); // the next page keeps the filter

        // Scrolling back lays out row 0 again before its detail button is tapped.
        rows.scrollToPosition(0);
        waitFor(() -> text(shown(rows, 0), R.id.tv_order_unmber).equals(sn(8)));
        shown(rows, 0).findViewById(R.id.btn_order_detail).performClick();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitFor(() -> text(detail, R.id.tv_order_sn).equals(sn(8)));
        // Sale 8's detail shows its pay amount, the exchange badge on its goods line, and the new
        // and old goods rows.
        assertEquals("7800.00", text(detail, R.id.tv_pay_amount));
        assertEquals("旧料换购", rowText(detail.findViewById(R.id.ry_goods_list), 0, R.id.tv_goods_list_status));
        assertEquals("2000.00", rowText(detail.findViewById(R.id.ry_new_goods_list), 0, R.id.tv_new_goods_depre_amount));
        assertEquals("5.00g", rowText(detail.findViewById(R.id.ry_old_goods_list), 0, R.id.tv_old_goods_gold_weight));
    }

    @Test
    public void aRecycledGoodsRowShowsItsOwnBadge() {
        // Index 7 is sale 8. A plain line is appended to its order so the detail has two goods
        // rows.
        Store.Sale exchange = backend.store().sales().get(7); // its line is an old-material exchange, "6"
        Customers.of(backend.store()).order(exchange.id).lines.add(new Customers.Line("足金戒指", "G0008002", "1", "3000.00", "3000.00"));
        loginAs("alice");
        ARouter.getInstance().build("/app/ui/OrderDetail").withString("order_id", exchange.id).withString("url", "").navigation();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        RecyclerView goods = detail.findViewById(R.id.ry_goods_list);
        waitFor(() -> goods.getAdapter().getItemCount() == 2);
        // the view of the exchange row shows the plain sale next
        View row = bound(goods, 0, 1);
        // The plain line must show no badge text and no background left over from the exchange
        // row.
        assertEquals("", text(row, R.id.tv_goods_list_status));
        assertNull(row.findViewById(R.id.tv_goods_list_status).getBackground());
    }

    @Test
    public void completeAndIncompleteTabsAndPaging() {
        Store store = backend.store();
        // The three seeded complete sales plus these twelve make 15 complete orders: a page of
        // ten, then five.
        for (int i = 0; i < 12; i++) store.addSale("1", "11", store.today().minusDays(20 + i).atTime(11, 0), "100", "0", "0");
        open("1");
        assertTrue(record.findViewById(R.id.rg).isShown());
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        String tenth = rowText(rows, 9, R.id.tv_order_unmber);
        pullUp(rows);
        waitFor(() -> rows.getAdapter().getItemCount() == 15);
        String lastId = backend.last("Customer", "GetOrderList").param("last_id");
        // last_id is a 1-based sale number, and the sale it names must be the tenth row shown, so
        // paging goes on after the last loaded order.
        assertEquals(tenth, store.sales().get(Integer.parseInt(lastId) - 1).orderSn);

        record.findViewById(R.id.rb_incomplete).performClick();
        // Only sale 4 is incomplete.
        showsOnly(4);
    }

    @Test
    public void aRefreshAfterADateSearchPagesOnWithoutTheDates() {
        Store store = backend.store();
        for (int i = 0; i < 10; i++) store.addSale("1", "11", store.today().minusDays(20 + i).atTime(11, 0), "100", "0", "0");
        open("0");
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        search(false, store.today(), null);
        showsOnly(1);
        ((SmartRefreshLayout) rows.getParent()).autoRefresh();
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        pullUp(rows);
        waitFor(() -> rows.getAdapter().getItemCount() == 13);
        assertEquals("", backend.last("Customer", "GetOrderList").param("begin_dt"));
    }

    @Test
    public void aRefusedOrFailedReloadEndsItsSpinner() {
        open("0");
        SmartRefreshLayout refresh = (SmartRefreshLayout) rows.getParent();
        Preference.Delegate.setValue("merchant_shop_id", "99"); // a shop alice does not work in: the list is refused
        refresh.autoRefresh();
        // A refused reload must stop its spinner once the toast has shown.
        waitFor(() -> "No access to this shop".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.isRefreshing());

        // With the backend shut down the reload still starts, and it must end once the request
        // fails.
        backend.shutdown();
        refresh.autoRefresh();
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
    }
}
