/*
 * Tests the customer detail screen. open() logs in, routes to the screen with the extras a
 * customer-list row passes, and waits until either the name loads or a toast appears, so both the
 * found and not-found cases return ready. Tabs are switched by clicking radio buttons and idling,
 * and list rows are read through helpers from the base class. The checks cover the five tabs'
 * content, dialog edits that change the backend store, the dial, chat and orders screens,
 * read-only access to another user's customer, and lookup by phone alone.
 */
package com.fenrivel.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.backend.Customers;
import com.fenrivel.ui.activity.ChatActivity;
import com.fenrivel.ui.activity.CustomerDetailActivity;
import com.fenrivel.ui.activity.OrderRecordActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G6: a customer's info, log, bonus, coupons and earnings; editing, logging, calling, chat and orders. */
public class CustomerDetailTest extends CustomersTestBase {
    /**
     * The screen under test, set by open() or directly. Every helper reads from it, so a second
     * open() in the same test replaces it.
     */
    private CustomerDetailActivity detail;

    /** With the extras a row of the customer list gives. */
    private void open(String user, String id, String phone) {
        loginAs(user);
        ARouter.getInstance().build("/app/ui/CustomerDetail").withString("customer_id", id).withString("choose", "")
                .withString("customer_phone", phone).withString("phone", "").withString("bind_status", "1").navigation();
        detail = next(CustomerDetailActivity.class);
        // Waiting on either condition lets the unknown-phone case go on, because there no name
        // ever arrives and only a toast appears.
        waitFor(() -> !text(detail, R.id.tv_customer_detail_name).isEmpty() || ShadowToast.getTextOfLatestToast() != null);
    }

    private RecyclerView list(int id) {
        return detail.findViewById(id);
    }

    private void tab(int id) {
        // The idle after the click runs the tab switch and any load it starts before the caller
        // reads the tab's list.
        detail.findViewById(id).performClick();
        idle();
    }

    /**
     * Walks all five tabs for customer 101 and checks one value from each: the info list, the log,
     * the bonus rows once 2 have loaded, the coupons, and the earnings total and row labels.
     */
    @Test
    public void showsInfoLogBonusCouponsAndEarnings() {
        open("alice", "101", "");
        assertEquals("张伟 (13800000101)", text(detail, R.id.tv_customer_detail_name));
        assertEquals("LV3 金卡会员", text(detail, R.id.tv_customer_detail_class));
        assertEquals("喜欢足金手镯", rowText(list(R.id.rv_customer_info), 8, R.id.tv_customer_detail_content));
        tab(R.id.rb_customer_nav2);
        assertEquals("已电话回访，周末到店", rowText(list(R.id.rv_customer_log), 0, R.id.tv_log_content));
        assertEquals("顾客录入", rowText(list(R.id.rv_customer_log), 1, R.id.tv_log_type));
        tab(R.id.rb_customer_nav3);
        waitFor(() -> list(R.id.rv_customer_bonus).getAdapter().getItemCount() == 2);
        assertEquals("+780", rowText(list(R.id.rv_customer_bonus), 0, R.id.tv_bouns_point));
        tab(R.id.rb_customer_nav4);
        assertEquals("满1000减100", rowText(list(R.id.rv_customer_coupon), 0, R.id.tv_coupon_name));
        tab(R.id.rb_customer_nav5);
        assertEquals("90.50", text(detail, R.id.tv_customer_detail_earning));
        assertEquals("已递减天数", rowText(list(R.id.rv_customer_earning), 1, R.id.tv_earning_decr_day_total));
    }

    /**
     * bound() shows row 0's data in the view built for row 1. The label must be re-set from the
     * increment-days string, so a view that kept its earlier text fails.
     */
    @Test
    public void aRecycledEarningRowLabelsItsOwnDays() {
        open("alice", "101", "");
        tab(R.id.rb_customer_nav5);
        RecyclerView earnings = list(R.id.rv_customer_earning);
        waitFor(() -> earnings.getAdapter().getItemCount() == 2);
        // the view of a status 4 row (days decremented) shows a status 1 row next
        View row = bound(earnings, 1, 0);
        assertEquals(detail.getString(R.string.customer_earning_incr_day_total), text(row, R.id.tv_earning_decr_day_total));
    }

    /**
     * Tapping info row 8 opens an input dialog, and the answer must update the store's remark and
     * the row. Adding a log through the log tab's button grows the list to 3, with the new entry
     * on top as a guide entry.
     */
    @Test
    public void editsAFieldAndAddsALog() {
        open("alice", "101", "");
        shown(list(R.id.rv_customer_info), 8).performClick();
        answer("周六下午到店");
        waitFor(() -> "周六下午到店".equals(Customers.of(backend.store()).find("101").remark));
        assertEquals("周六下午到店", rowText(list(R.id.rv_customer_info), 8, R.id.tv_customer_detail_content));

        tab(R.id.rb_customer_nav2);
        detail.findViewById(R.id.btn_customer_detail_log).performClick();
        answer("试戴了手镯，下周再来");
        waitFor(() -> list(R.id.rv_customer_log).getAdapter().getItemCount() == 3);
        assertEquals("试戴了手镯，下周再来", rowText(list(R.id.rv_customer_log), 0, R.id.tv_log_content));
        assertEquals("导购录入", rowText(list(R.id.rv_customer_log), 0, R.id.tv_log_type));
    }

    @Test
    public void callsOpensChatAndSeesTheOrders() {
        open("alice", "101", "");
        // Calling starts ACTION_DIAL with the customer's number and also adds a system log entry,
        // which brings the log to 3.
        detail.findViewById(R.id.bt_customer_detail_click).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000101"), dial.getData());
        waitFor(() -> list(R.id.rv_customer_log).getAdapter().getItemCount() == 3);
        assertEquals("系统录入", rowText(list(R.id.rv_customer_log), 0, R.id.tv_log_type));

        detail.findViewById(R.id.bt_customer_detail_wehact_click).performClick();
        // The chat intent is launched here by hand and destroyed right after, since nothing else
        // tracks this screen.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, started()).setup();
        waitFor(() -> "张伟".equals(text(chat.get(), R.id.text_def_nav_title))); // the chat knows the book's customer
        assertEquals(View.VISIBLE, chat.get().findViewById(R.id.ll_chat_bottom).getVisibility());
        chat.destroy();

        // The nav-bar text opens the orders screen, which must load 2 orders, with row 1 paid at
        // 7800.00.
        detail.findViewById(R.id.text_def_nav_right_text).performClick();
        RecyclerView orders = next(OrderRecordActivity.class).findViewById(R.id.rv_order_record);
        waitFor(() -> orders.getAdapter().getItemCount() == 2);
        assertEquals("7800.00", rowText(orders, 1, R.id.tv_order_paid_amount));
    }

    /**
     * Carol opens a customer who is bob's. The log button must not be visible, and tapping an info
     * row must open no dialog. A phone the store does not know then gives the backend's toast and
     * disables the orders button.
     */
    @Test
    public void othersCustomersAreReadOnlyAndAnUnknownPhoneFindsNoOne() {
        open("carol", "113", ""); // bob's
        assertEquals("马超 (13800000113)", text(detail, R.id.tv_customer_detail_name));
        assertFalse(detail.findViewById(R.id.btn_customer_detail_log).getVisibility() == View.VISIBLE);
        shown(list(R.id.rv_customer_info), 0).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        open("carol", "", "13900009999");
        assertEquals("No such customer", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.findViewById(R.id.text_def_nav_right_text).isEnabled());
    }

    /**
     * Only phone extras are given, with no customer id. After the not-found toast, the call button
     * must still dial that phone, and no AddCustomerLog request may be recorded.
     */
    @Test
    public void callingBeforeTheCustomerIsKnownStillOpensTheDialer() {
        loginAs("carol");
        ARouter.getInstance().build("/app/ui/CustomerDetail").withString("customer_phone", "13900009999")
                .withString("phone", "13900009999").navigation(); // only the phone: no customer id
        detail = next(CustomerDetailActivity.class);
        waitFor(() -> "No such customer".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.bt_customer_detail_click).performClick();
        assertEquals(Uri.parse("tel:13900009999"), started().getData());
        assertNull(backend.last("Customer", "AddCustomerLog"));
    }
}
