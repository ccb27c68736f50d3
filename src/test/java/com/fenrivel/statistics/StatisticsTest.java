/*
 * Drives the statistics screens in Robolectric as a logged-in user and checks what they show
 * against the totals the backend's store computes for the same shop, staff member and period. Each
 * test either logs in, builds MainActivity and taps a tab through openTab, or navigates an ARouter
 * route, then takes the started screen with next and polls with waitFor until the asynchronous
 * loads have landed. The tests also read the recorded backend calls: replies counts the answered
 * calls of one kind, and backend.last gives the latest request of a kind with its parameters.
 * Every money value is compared as a plain string at two decimals.
 */
package com.fenrivel.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.StandInTest;
import com.fenrivel.backend.Call;
import com.fenrivel.backend.Period;
import com.fenrivel.backend.Store;
import com.fenrivel.ui.activity.CashDetailsActivity;
import com.fenrivel.ui.activity.MainActivity;
import com.fenrivel.ui.activity.StaffSettlementDetailsActivity;
import com.fenrivel.ui.activity.StatisDetailActivity;
import java.time.YearMonth;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** I1–I5: the sales board's rows and entries, cashier and settlement details, sales by goods type, Mine's sales. */
public class StatisticsTest extends StandInTest {

    /**
     * Logs in before MainActivity is built, so the activity starts with that user's session, and
     * clicks the tab only after the activity has been set up.
     */
    private MainActivity openTab(String user, int tab) {
        loginAs(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(tab).performClick();
        idle();
        return main;
    }

    /**
     * Casts to TextView, so an id that belongs to another kind of view fails with a
     * ClassCastException, and an id missing from the layout fails with a NullPointerException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The row index counts the RecyclerView's attached children, not adapter positions, so it only
     * reaches rows that are laid out on screen.
     */
    private static String cell(RecyclerView rows, int row, int id) {
        return ((TextView) rows.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The board row of that staff member. */
    private static View boardRow(MainActivity main, String name) {
        RecyclerView rows = main.findViewById(R.id.rv_statis_container);
        // Waits for exactly two laid-out rows, one for each of the two seeded staff members; a
        // board with more rows never meets this wait.
        waitFor(() -> rows.getChildCount() == 2);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (cell(rows, i, R.id.tv_statis_item_name_of_worker).equals(name)) return rows.getChildAt(i);
        }
        // Reached only when no row's name cell matches, which also covers a name that differs in
        // case or spacing.
        throw new AssertionError(name + " not on the board");
    }

    /**
     * Shop "1" totals for one user; setScale(2) without a rounding mode throws ArithmeticException
     * if the stored pay has more than two decimals.
     */
    private String money(String user, Period period) {
        return backend.store().totals("1", user, period).pay.setScale(2).toPlainString();
    }

    /** The settlement screen once it has shown the period the route named (its second load). */
    private StaffSettlementDetailsActivity settlement(String title) {
        StaffSettlementDetailsActivity details = next(StaffSettlementDetailsActivity.class);
        // replies counts every answered Inventory call since the test began, so this wait meets 2
        // only if no other Inventory call was answered before this screen opened.
        waitFor(() -> replies("Inventory") == 2 && details.findViewById(R.id.rv_settlement).isShown());
        assertEquals(title, text(details, R.id.text_def_nav_title));
        return details;
    }

    private long replies(String a) {
        // The constant sits on the left of equals, so a call whose a field is null is skipped, and
        // calls still waiting for a reply are not counted.
        return backend.calls().stream().filter(c -> a.equals(c.a) && c.reply != null).count();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRecycledBoardRowOfTheTopThreeShowsNoNumber() {
        // Two more staff members in the same shop make four board rows: the two seeded ones plus
        // these two.
        backend.store().addUser("M001", "14", "dave", "dave123", "Dave Wu", "1");
        backend.store().addUser("M001", "15", "erin", "erin123", "Erin Ma", "1");
        MainActivity main = openTab("alice", R.id.radio_nav_statis);
        RecyclerView rows = main.findViewById(R.id.rv_statis_container);
        // Waits on the adapter's item count rather than the laid-out children, because with four
        // rows not all of them have to be attached.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rows.getAdapter();
        // A holder made outside the list and bound by hand behaves like a recycled view without
        // any scrolling, so the test controls which position it shows first.
        RecyclerView.ViewHolder h = a.createViewHolder(rows, a.getItemViewType(0));
        TextView no = h.itemView.findViewById(R.id.tv_statis_item_no);
        // the view of the fourth shows the first next
        a.bindViewHolder(h, 3);
        // Position 3 is the fourth row, which shows its one-based number padded to two digits.
        assertEquals("04", no.getText().toString());
        a.bindViewHolder(h, 0);
        // Position 0 is in the top three, so binding must clear the "04" left behind by the
        // previous bind.
        assertEquals("", no.getText().toString());
    }

    @Test
    public void boardRowOpensThatStaffMembersSettlement() {
        MainActivity main = openTab("alice", R.id.radio_nav_statis);
        boardRow(main, "Bob Li").performClick();
        // The title pairs the staff member's name with the word settlement; the helper also waits
        // for the second load.
        StaffSettlementDetailsActivity details = settlement("Bob Li settlement");

        RecyclerView lines = details.findViewById(R.id.rv_settlement);
        // Five settlement lines, of which the first is Sales and carries the staff member's pay
        // for today.
        waitFor(() -> lines.getChildCount() == 5);
        assertEquals("Sales", cell(lines, 0, R.id.tv_settlement_title));
        assertEquals(money("12", Period.day(backend.store().today())), cell(lines, 0, R.id.tv_settlement_value));
        // The request behind the screen must name staff member 12, the one whose row was tapped.
        assertEquals("12", backend.last("Summary", "Inventory").r.getString("search_admin_user_id"));
    }

    @Test
    public void cashierDetailsShowTheTakingsAndEachLinesBreakdownPerPeriod() {
        MainActivity main = openTab("alice", R.id.radio_nav_statis);
        boardRow(main, "Bob Li"); // the board has loaded: its entries open for a manager
        main.findViewById(R.id.btn_head_cash).performClick();
        CashDetailsActivity cash = next(CashDetailsActivity.class);
        RecyclerView rows = cash.findViewById(R.id.ry_cash_details);
        waitFor(() -> replies("Statistics") == 2); // then the period the route named reloads
        // Besides the three rows, at least 300 ms must pass, so the check does not pass on rows
        // that were drawn before the reload was rendered.
        long settled = System.nanoTime() + 300_000_000L;
        waitFor(() -> System.nanoTime() > settled && rows.getChildCount() == 3);

        Store.Totals today = backend.store().totals("1", null, Period.day(backend.store().today()));
        // The head value is the whole shop's takings for today (user null): pay minus refund at
        // two decimals. The footer is the day's order count.
        assertEquals(today.pay.subtract(today.refund).setScale(2).toPlainString(), text(cash, R.id.tv_cash_head_value));
        assertEquals(String.valueOf(today.orders), text(cash, R.id.tv_cash_footer_value));
        assertEquals("Sales", cell(rows, 0, R.id.tv_cash_details_title));
        rows.getChildAt(0).performClick(); // opens its lines: one per staff member
        // Expanding Sales inserts one child line per staff member: 3 rows + 2 staff lines = 5
        // items, and Bob's line is the second child, at index 2.
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("Bob Li", cell(rows, 2, R.id.tv_cash_details_child_title));

        ((RadioGroup) cash.findViewById(R.id.rg_staff_nav_container)).getChildAt(2).performClick();
        waitFor(() -> "2".equals(backend.last("Summary", "Statistics").r.getString("date_type")));
        Store.Totals month = backend.store().totals("1", null, Period.month(YearMonth.from(backend.store().today())));
        // The head value then becomes the shop's pay minus refunds for the current month.
        waitFor(() -> text(cash, R.id.tv_cash_head_value).equals(month.pay.subtract(month.refund).setScale(2).toPlainString()));
    }

    @Test
    public void shopSettlementListsEachCategoryPerPeriod() {
        MainActivity main = openTab("alice", R.id.radio_nav_statis);
        boardRow(main, "Bob Li");
        main.findViewById(R.id.btn_head_settlement).performClick();
        StaffSettlementDetailsActivity details = settlement("East store settlement");

        RadioGroup categories = details.findViewById(R.id.rg_settlement_detail_nav_content);
        RecyclerView lines = details.findViewById(R.id.rv_settlement);
        categories.getChildAt(1).performClick(); // Sales: one line per sale order today
        // Today has one sale order, so the Sales category shows one line plus one more child.
        waitFor(() -> lines.getChildCount() == 2);
        ((RadioGroup) details.findViewById(R.id.rg_staff_settlement_nav_container)).getChildAt(3).performClick();
        String refunds = backend.store().totals("1", null, Period.year(backend.store().today().getYear())).refund
                .setScale(2).toPlainString();
        // Five lines again, because the list returns to the Summary view, here for the year.
        waitFor(() -> lines.getChildCount() == 5 && "1".equals(backend.last("Summary", "Inventory").r.getString("date_type")));
        waitFor(() -> cell(lines, 2, R.id.tv_settlement_value).equals(refunds)); // back on Summary, this year
        assertEquals("Refunds", cell(lines, 2, R.id.tv_settlement_title));
    }

    @Test
    public void staffSalesByGoodsTypeByRoute() {
        loginAs("alice");
        ARouter.getInstance().build("/app/ui/StatisDetail").withString("admin_user_id", "11")
                .withString("user_name", "Alice Wang").withString("date_type", "3").navigation();
        // The route only starts an Intent; the test builds the activity from that Intent itself so
        // it keeps the controller and can destroy the activity at the end.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<StatisDetailActivity> controller = Robolectric.buildActivity(StatisDetailActivity.class, intent).setup();
        StatisDetailActivity detail = controller.get();
        RecyclerView rows = detail.findViewById(R.id.rv_statisDetall);
        waitFor(() -> rows.getChildCount() == 1);

        // The route's date_type "3" is the day, so the total equals Alice's (user 11) pay today.
        assertEquals(money("11", Period.day(backend.store().today())), text(detail, R.id.tv_total));
        assertEquals("Gold", cell(rows, 0, R.id.tv_goods_type_name));
        // The title is a fixed prefix followed by the route's user_name.
        assertEquals("销售详情-Alice Wang", text(detail, R.id.text_def_nav_title));
        controller.destroy(); // the woven onDestroy runs the platform's and detaches the presenter
    }

    @Test
    public void mySalesOnMineOpenMyDaysSettlement() {
        MainActivity main = openTab("bob", R.id.radio_nav_mine);
        // An empty amount means the Mine tab has not loaded yet, and the tap would come too early.
        waitFor(() -> !text(main, R.id.tv_mine_sale_amount).isEmpty());
        main.findViewById(R.id.ll_mine_sale_amount).performClick();
        settlement("Bob Li settlement");

        String today = backend.store().today().toString();
        // The first Inventory call in the log is the screen's first load; get() throws if none was
        // recorded.
        Call first = backend.calls().stream().filter(c -> "Inventory".equals(c.a)).findFirst().get();
        assertEquals(today, first.r.getString("date_value"));
        // Opening from Mine asks for one day, date_type "3", with today's date as date_value, on
        // both the first and the latest load.
        assertEquals("3", first.r.getString("date_type"));
        assertEquals(today, backend.last("Summary", "Inventory").r.getString("date_value"));
    }

    @Test
    public void aClerkOpensOnlyHisOwnFigures() {
        MainActivity main = openTab("bob", R.id.radio_nav_statis);
        // For a clerk, another member's row is masked and opens nothing, while his own row opens
        // his settlement.
        boardRow(main, "Alice Wang").performClick(); // masked "****": nothing opens
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        boardRow(main, "Bob Li").performClick();
        settlement("Bob Li settlement");

        // The cashier details are reached straight through their route, bypassing the board, and
        // the screen refuses them with a toast.
        ARouter.getInstance().build("/app/ui/StaffCashDetails").withString("date_type", "3")
                .withString("date_value", "").withInt("position", 0).navigation();
        next(CashDetailsActivity.class);
        waitFor(() -> "No permission to view the cashier details".equals(ShadowToast.getTextOfLatestToast()));
        // A direct route to another member's settlement (11) is sent, but the backend answers it
        // with return code 100020 instead of lines.
        ARouter.getInstance().build("/admin/ui/StaffSettlementDetails").withString("date_type", "3")
                .withString("date_value", "").withInt("position", 0).withString("search_admin_user_id", "11").navigation();
        next(StaffSettlementDetailsActivity.class);
        waitFor(() -> backend.last("Summary", "Inventory").reply != null
                && "100020".equals(backend.last("Summary", "Inventory").reply.getString("return_code")));
    }
}
