/*
 * Drives the customer list screen end to end against a scripted backend. Each test logs in, routes
 * to the list and waits for the first page of ten rows and the header totals. It then taps tabs,
 * sort buttons, screening dialogs or row buttons. Assertions read both the rendered rows and the
 * last request the backend recorded for the list path, so a change in request fields such as
 * customer_type, cursor, order_by or where shows up here. The helpers all use the list and rows
 * fields, so open must run first in every test.
 */
package com.fenrivel.customers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.backend.ApiError;
import com.fenrivel.backend.Customers;
import com.fenrivel.mvp.model.bean.CustomerIndex;
import com.fenrivel.ui.activity.ChatGroupActivity;
import com.fenrivel.ui.activity.CustomerActivity;
import com.fenrivel.ui.adpter.CustomerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** G1–G3: my customers by tab, sorted, screened and paged; phoning one; messaging the reachable ones. */
public class CustomerListTest extends CustomersTestBase {
    /**
     * Request path of the list endpoint; backend.last(LIST).body is the most recent body sent
     * there, which the tests read for the tab, cursor, sort and where fields.
     */
    private static final String LIST = "/customer/app/customer_list";
    /**
     * Set by open and used by every helper; both stay null until open has run.
     */
    private CustomerActivity list;
    private RecyclerView rows;

    /**
     * Waits on two things: a first page of exactly ten rows and a non-empty bound total. Checking
     * both keeps the tests from asserting on a screen where the rows arrived but the totals did
     * not, or the other way round.
     */
    private void open() {
        loginAs("alice");
        ARouter.getInstance().build("/app/ui/Customer").navigation();
        list = next(CustomerActivity.class);
        rows = list.findViewById(R.id.rv_customer_content);
        waitFor(() -> rows.getAdapter().getItemCount() == 10 && !text(list, R.id.tv_customer_bind_total_text).isEmpty());
    }

    /** The sort tabs and the screening work once the server's sort orders and conditions arrived. */
    private void infoArrived() throws ReflectiveOperationException {
        // Nothing on screen tells when the sort orders arrived, so the activity's private mSort
        // list is read by reflection instead.
        java.lang.reflect.Field sort = CustomerActivity.class.getDeclaredField("mSort");
        sort.setAccessible(true);
        List<?> orders = (List<?>) sort.get(list);
        // The wait polls the list object captured above, so it ends only if the activity fills
        // that same instance.
        waitFor(() -> !orders.isEmpty());
    }

    /**
     * Binds each loaded row through rowText, so rows outside the visible area count too, and
     * returns the names in adapter order.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Cuts everything from the first space and opening parenthesis to the end, so a name
            // followed by " (138****0103)" yields just the name.
            names.add(rowText(rows, i, R.id.tv_customer_name).replaceAll(" \\(.*", ""));
        }
        return names;
    }

    /**
     * Clicks a view of the list screen, then runs idle so the work the click queued is done before
     * the caller checks anything.
     */
    private void tap(int id) {
        list.findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsTheTotalsAndEachTabsCustomers() {
        open();
        // The four header counters come from the backend's seeded customers: 12, 4, 2 and 3.
        assertEquals("12", text(list, R.id.tv_customer_bind_total_text));
        assertEquals("4", text(list, R.id.tv_customer_unbind_total_text));
        assertEquals("2", text(list, R.id.tv_customer_today_total_text));
        assertEquals("3", text(list, R.id.tv_customer_day7_birthday_total_text));
        // newest first; an unbound customer's number is masked
        assertEquals("李娜 (138****0103)", rowText(rows, 0, R.id.tv_customer_name));
        assertEquals("王芳 (13800000102)", rowText(rows, 1, R.id.tv_customer_name));

        // The birthday tab must send customer_type 4 and show only three customers, in the order
        // given.
        tap(R.id.ll_customer_day7_birthday_total);
        waitFor(() -> names().equals(Arrays.asList("李娜", "陈静", "张伟")));
        assertEquals(4, backend.last(LIST).body.getIntValue("customer_type"));
    }

    @Test
    public void sortsByConsumptionAndTheNextPageKeepsThatOrder() throws ReflectiveOperationException {
        open();
        // The sort bar only works once the server's sort orders are in, so the test waits for them
        // before tapping.
        infoArrived();
        tap(R.id.srb_soft_consumption);
        waitFor(() -> names().subList(0, 4).equals(Arrays.asList("张伟", "赵敏", "王芳", "陈静")));
        // Loading more after sorting must keep the sort: the request carries cursor 10 and
        // order_by 3, and two more rows are appended.
        pullUp(rows);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals(Arrays.asList("刘洋", "李娜"), names().subList(10, 12));
        // Twelve distinct names among twelve rows means the second page repeated no customer of
        // the first.
        assertEquals(12, new HashSet<>(names()).size());
        assertEquals(10, backend.last(LIST).body.getIntValue("cursor"));
        assertEquals(3, backend.last(LIST).body.getIntValue("order_by"));
    }

    @Test
    public void screensByTheServersConditions() throws ReflectiveOperationException {
        open();
        infoArrived();
        tap(R.id.srb_soft_customer_screening);
        // In the screening dialog, child 0 holds the amount presets and child 1 holds the level
        // radio group.
        ViewGroup conditions = ShadowDialog.getLatestDialog().findViewById(R.id.ll_screening_parent);
        ViewGroup levels = conditions.getChildAt(1).findViewById(R.id.rg_screening_parent);
        ((CompoundButton) levels.getChildAt(2)).setChecked(true); // LV3
        // Confirming sends the level as the second where condition; its value is a JSON array
        // string holding "3".
        tapInAlert(R.id.bt_screening_confirm);
        waitFor(() -> names().equals(Arrays.asList("黄强", "张伟")));
        assertEquals("[\"3\"]", backend.last(LIST).body.getJSONArray("where").getJSONObject(1).getString("value"));

        // a preset range fills both amounts: 5000 or more spent
        tap(R.id.srb_soft_customer_screening);
        // The same conditions and levels views are reused, so this relies on the reopened dialog
        // still showing them. The third amount preset is then chosen and confirmed.
        levels.getChildAt(2).performClick();
        ((ViewGroup) conditions.getChildAt(0).findViewById(R.id.ll_screening_input_choose_parent)).getChildAt(2).performClick();
        tapInAlert(R.id.bt_screening_confirm);
        waitFor(() -> names().equals(Arrays.asList("张伟", "赵敏")));
    }

    @Test
    public void phoningACustomerOpensTheDialerAndLogsTheCall() {
        open();
        // Row 0 is a customer who is not bound, so its call button must be disabled.
        assertFalse(shown(rows, 0).findViewById(R.id.bt_customer_click).isEnabled()); // not bound
        // A click needs the laid-out child, which shown gives, not the separately bound view that
        // rowText reads.
        shown(rows, 1).findViewById(R.id.bt_customer_click).performClick();
        // The dial intent must carry the full number, although the list shows some numbers masked.
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000102"), dial.getData());
        // The logs list is taken from the backend store before the log request lands, then polled
        // until it holds one entry.
        List<Customers.Log> logs = Customers.of(backend.store()).find("102").logs;
        waitFor(() -> logs.size() == 1);
        // The app sends type "1" in its request, while the stored entry reads "3", so the request
        // and the store are checked separately.
        assertEquals("1", backend.last("Customer", "AddCustomerLog").param("type"));
        assertEquals("3", logs.get(0).type); // written by the system
    }

    @Test
    public void groupMessageGoesToTheReachableCustomersOnly() {
        open();
        // Choose-all must pick only reachable customers and enable the send button.
        tap(R.id.cb_message_choose_all);
        assertTrue(list.findViewById(R.id.bt_message_send).isEnabled());
        tap(R.id.bt_message_send);
        // Robolectric does not launch started activities itself, so the chat screen is built from
        // the intent the send button started.
        ChatGroupActivity group = Robolectric.buildActivity(ChatGroupActivity.class, started()).setup().get();
        assertEquals("已选择4人", text(group, R.id.tv_select));
        ((EditText) group.findViewById(R.id.et_chat_input)).setText("New collection this weekend");
        group.findViewById(R.id.btn_chat_send).performClick();
        // Waits on customer 105, the last id in the recipient list, before reading the sendMessage
        // request.
        waitFor(() -> backend.chat().data().last("105") != null && backend.chat().data().last("105").content.startsWith("New"));
        assertEquals("102,110,111,105", backend.last("exclusive_server", "sendMessage").r.getString("to_customers"));

        // On the unbound tab no customer can be messaged, so choose-all only shows a toast and
        // leaves the box's tag at "1".
        tap(R.id.ll_customer_unbind_total);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        tap(R.id.cb_message_choose_all);
        assertEquals("当前没有可联系的客户", ShadowToast.getTextOfLatestToast());
        assertEquals("1", list.findViewById(R.id.cb_message_choose_all).getTag());
    }

    @Test
    public void aRefreshTheServerRefusesStillEnds() {
        open();
        backend.store().logout(backend.store().sessionOf("alice")); // the login has lapsed
        SmartRefreshLayout refresh = list.findViewById(R.id.sr_customer_refresh);
        // A refused refresh must still stop the spinner once the not-logged-in message has been
        // shown.
        refresh.autoRefresh();
        waitFor(() -> ApiError.notLoggedIn().getMessage().equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.isRefreshing());
    }

    /** The position of the loaded customer with that name. */
    private int at(String name) {
        // Searches the adapter's data, not its views, and casts each item to CustomerIndex.Datas.
        // If no loaded item has the name, it throws an AssertionError that names it and fails the
        // test.
        List<Object> data = ((CustomerAdapter) rows.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            if (name.equals(((CustomerIndex.Datas) data.get(i)).getName())) return i;
        }
        throw new AssertionError(name + " not loaded");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledRowShowsItsOwnNameAndChoice() {
        // Blanking this customer's phone before the list loads gives the recycling check below a
        // row with no phone.
        Customers.of(backend.store()).find("112").telephone = "";
        open();
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rows.getAdapter();
        // One holder is created and bound to several positions in turn, the way RecyclerView
        // reuses a view for another row.
        RecyclerView.ViewHolder h = a.createViewHolder(rows, a.getItemViewType(0));
        // a customer with no phone, in the view that showed one with a phone
        a.bindViewHolder(h, at("李娜"));
        a.bindViewHolder(h, at("孙丽"));
        // The text must be exactly the new name, with no phone in parentheses left from the
        // previous binding.
        assertEquals("孙丽", text(h.itemView, R.id.tv_customer_name));

        // a customer on WeChat who is not subscribed, in the view of a chosen reachable one
        a.bindViewHolder(h, at("王芳"));
        CheckBox box = h.itemView.findViewById(R.id.cb_customer_item_choose);
        // Checking the box on a reachable customer leaves state that the next bind has to reset.
        box.performClick();
        assertTrue(box.isChecked());
        a.bindViewHolder(h, at("刘洋"));
        // The same box, rebound to a customer who cannot be messaged, must be both disabled and
        // unchecked.
        assertFalse(box.isEnabled());
        assertFalse(box.isChecked());
    }
}
