/*
 * Covers the notifications, repairs and rewards screens, reached from the mine tab or by ARouter
 * path. Each test logs in as alice or bob and waits on backend calls and list counts. The first
 * notifications page holds ten rows, and a pull-up gesture fetches the next page after the last id
 * seen. Repairs change status through a row button and a dialog that may ask for an amount, after
 * which the list is fetched again. Status tabs filter the list and are scrolled into view inside a
 * horizontal strip. Rewards show a total, an average score and a count above their rows.
 */
package com.fenrivel.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.StandInTest;
import com.fenrivel.commonlib.utils.Preference;
import com.fenrivel.ui.activity.CustomerDetailActivity;
import com.fenrivel.ui.activity.MainActivity;
import com.fenrivel.ui.activity.MaintenanceManageActivity;
import com.fenrivel.ui.activity.MessageActivity;
import com.fenrivel.ui.activity.MineRewardActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J1 notifications, J3 repairs, J4 rewards. */
public class ServicesTest extends StandInTest {


    /**
     * Opens MainActivity as the user and switches to the mine tab, whose icons lead to the
     * messages and rewards screens.
     */
    private MainActivity mineTab(String user) {
        loginAs(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(R.id.radio_nav_mine).performClick();
        idle();
        return main;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
     * callers scroll a row into view before reading it.
     */
    private static String cell(RecyclerView rows, int row, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** A finger pull up on the list's last row: a load-more. */
    private static void pullUp(View layout, RecyclerView list) {
        // Scrolling to the last row first lets an upward drag reach the refresh layout's
        // load-more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(100);
        long t = SystemClock.uptimeMillis();
        // The gesture runs from y 400 up by 300 dp. At density 1.0 the two moves go to 360 and
        // then 100, and the events are 20 ms apart.
        float y = 400, distance = 300 * layout.getResources().getDisplayMetrics().density;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y - 40, y - distance, y - distance};
        for (int i = 0; i < actions.length; i++) {
            // Every event shares the down time t, so the four events form a single gesture.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void notificationsLoadAPageAtATimeAndOpenTheirCustomer() {
        mineTab("alice").findViewById(R.id.iv_mine_message).performClick();
        MessageActivity messages = next(MessageActivity.class);
        RecyclerView rows = messages.findViewById(R.id.rl_message);
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        assertEquals("Please follow up with 张伟", cell(rows, 0, R.id.tv_msg_content));

        rows.getChildAt(0).performClick();
        CustomerDetailActivity customer = next(CustomerDetailActivity.class);
        waitFor(() -> "张伟 (138****0101)".equals(((TextView) customer.findViewById(R.id.tv_customer_detail_name)).getText().toString()));

        pullUp(messages.findViewById(R.id.srl_message), rows);
        // The load-more adds two more rows, for 12 in all.
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals("11", backend.last("User", "pushLog").r.getString("last_id")); // the tenth notice of this type
    }

    private MaintenanceManageActivity openRepairs(String user) {
        loginAs(user);
        ARouter.getInstance().build("/app/ui/MaintenanceManage").navigation();
        MaintenanceManageActivity repairs = next(MaintenanceManageActivity.class);
        // Six repairs are listed before any status tab is picked.
        waitFor(() -> ((RecyclerView) repairs.findViewById(R.id.rv_maintenance)).getAdapter().getItemCount() == 6);
        return repairs;
    }

    /** Taps the status button of that row and answers its dialog with the amount (null: a confirm). */
    private void changeStatus(RecyclerView rows, int row, String amount) {
        // The calls are cleared so that the ModifyServicing awaited below, and the GetIndex
        // callers check, both come from this change.
        backend.clearCalls();
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_maintenance_status).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null amount leaves the input untouched, for dialogs that only ask for confirmation.
        if (amount != null) ((EditText) dialog.findViewById(R.id.fw_alert_input)).setText(amount);
        dialog.findViewById(R.id.fw_alert_positive).performClick();
        waitFor(() -> backend.last("Servicing", "ModifyServicing") != null);
    }

    @Test
    public void aFactoryRepairComesBackAndIsFinishedWithItsAmount() {
        RecyclerView rows = openRepairs("alice").findViewById(R.id.rv_maintenance);
        assertEquals("At the factory", cell(rows, 0, R.id.tv_maintenance_status));
        changeStatus(rows, 0, null);
        // The list is fetched again after the change, so row 0 is read only once GetIndex has been
        // called and the row is laid out.
        waitFor(() -> backend.last("Servicing", "GetIndex") != null && rows.findViewHolderForAdapterPosition(0) != null
                && cell(rows, 0, R.id.tv_maintenance_status).equals("Back in store"));

        changeStatus(rows, 0, "88.5");
        // The amount is sent just as typed, as pay_amount.
        assertEquals("88.5", backend.last("Servicing", "ModifyServicing").r.getString("pay_amount"));
        waitFor(() -> backend.last("Servicing", "GetIndex") != null && rows.findViewHolderForAdapterPosition(0) != null
                && cell(rows, 0, R.id.tv_maintenance_status).equals("Repaired"));

        ((RadioGroup) rows.getRootView().findViewById(R.id.rg_nav_content)).findViewById(6).performClick();
        // The tab found by view id 6 asks GetIndex for status "6", and two repairs have that
        // status.
        waitFor(() -> "6".equals(backend.last("Servicing", "GetIndex").r.getString("status")) && rows.getAdapter().getItemCount() == 2);
    }

    @Test
    public void onlyManagersChangeFactoryRepairsAndTheAmountMustBePositive() {
        RecyclerView rows = openRepairs("bob").findViewById(R.id.rv_maintenance);
        // For bob the first row's status button is disabled, while alice could change that same
        // repair in the test above.
        assertFalse(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_maintenance_status).isEnabled());

        rows = openRepairs("alice").findViewById(R.id.rv_maintenance);
        // Row 4 must be scrolled into view before its holder exists. It was repaired in the store,
        // so its button stays disabled even for alice.
        rows.scrollToPosition(4);
        idleFor(100);
        assertEquals("Silver chain", cell(rows, 4, R.id.tv_maintenance_stock_value)); // repaired in the store
        assertFalse(rows.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btn_maintenance_status).isEnabled());
        rows.scrollToPosition(0);
        idleFor(100);
        // An amount of "0" is sent through the dialog, and the toast below refuses it.
        changeStatus(rows, 1, "0");
        waitFor(() -> "The repair amount must be above 0".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedReloadOfTheRepairsEndsItsSpinner() {
        MaintenanceManageActivity repairs = openRepairs("alice");
        // Changing the shop after the first load makes the tab's reload fail.
        Preference.Delegate.setValue("merchant_shop_id", "99"); // a shop alice does not work in: the list is refused
        ((RadioGroup) repairs.findViewById(R.id.rg_nav_content)).findViewById(6).performClick();
        waitFor(() -> "No access to this shop".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SmartRefreshLayout) repairs.findViewById(R.id.srl_refresh)).isRefreshing());
    }

    /** Real text widths, so the status tabs are wider than the strip. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStatusTabHiddenOnTheLeftIsScrolledBackIntoView() {
        MaintenanceManageActivity repairs = openRepairs("alice");
        HorizontalScrollView strip = repairs.findViewById(R.id.hsv_nav_group);
        RadioGroup tabs = repairs.findViewById(R.id.rg_nav_content);
        SmartRefreshLayout refresh = repairs.findViewById(R.id.srl_refresh);
        // getRight() stays 0 until layout, so the wait lasts until the sixth tab has really been
        // placed.
        waitFor(() -> tabs.getChildCount() == 6 && tabs.getChildAt(5).getRight() > 0);
        View last = tabs.getChildAt(5);
        // offset is how far the last tab's right edge reaches past the strip, so a last tab ending
        // at 900 in a strip 720 wide gives 180.
        int offset = last.getRight() - strip.getWidth();
        assertTrue("the tabs must be wider than the strip, by less than its width", offset > 0 && offset < strip.getWidth());
        last.performClick();
        // The strip's tag is expected to hold the x that the tab click scrolled to: the overhang
        // for the last tab, and 0 for the first.
        assertEquals(Integer.valueOf(offset), strip.getTag()); // scrolled right to show the last tab
        // Each tab click starts a reload, and waiting for the refresh to end keeps it from
        // overlapping the next click.
        waitFor(() -> !refresh.isRefreshing());
        tabs.getChildAt(0).performClick(); // now hidden on the left
        assertEquals(Integer.valueOf(0), strip.getTag());
        waitFor(() -> !refresh.isRefreshing());
    }

    @Test
    public void myRewardsShowTheTotalAverageScoreAndCount() {
        mineTab("alice").findViewById(R.id.rl_mine_reward_columns).performClick();
        MineRewardActivity rewards = next(MineRewardActivity.class);
        RecyclerView rows = rewards.findViewById(R.id.rv_mine_reward);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // Three rewards are listed. The total is shown with two decimals, the average with one,
        // and the count as a whole number.
        assertEquals("35.00", ((TextView) rewards.findViewById(R.id.tv_mine_reward_amount)).getText().toString());
        assertEquals("4.0", ((TextView) rewards.findViewById(R.id.tv_mine_reward_amount_average)).getText().toString());
        assertEquals("3", ((TextView) rewards.findViewById(R.id.tv_mine_reward_amount_count)).getText().toString());
        assertEquals("陈静", cell(rows, 0, R.id.tv_mine_reward_name));
    }
}
