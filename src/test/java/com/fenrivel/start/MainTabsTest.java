/*
 * Covers MainActivity's tabs and leaving the app. Each test logs a user in, builds the activity
 * with Robolectric and waits on backend calls or views. The work tab's tiles come from the menus
 * call and open their route on tap, while a failed pull-to-refresh or an empty menu list replaces
 * the tiles with another view. The statistics and mine tabs are checked against totals that the
 * backend's Store computes for shop "1" and user "11". An update dialog appears once a newer
 * release is published, and the back key finishes the activity only on a second press within two
 * seconds. The last test counts LocalBroadcastManager receivers to check that the push receiver
 * goes away on destroy.
 */
package com.fenrivel.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.StandInTest;
import com.fenrivel.backend.Period;
import com.fenrivel.backend.Store;
import com.fenrivel.ui.activity.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** B1–B4: the main screen's tabs and leaving the app. */
public class MainTabsTest extends StandInTest {


    /**
     * The user is logged in before setup() so MainActivity starts as that user, and idle() then
     * runs the work posted during setup.
     */
    private MainActivity openMain(String user) {
        loginAs(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void workTabListsTheTilesAndATapOpensTheTilesRoute() {
        MainActivity main = openMain("bob");
        RecyclerView tiles = main.findViewById(R.id.rl_work);
        // bob's menus hold five tiles. The idle() that follows lets the RecyclerView lay out its
        // children before getChildAt(0) is read.
        waitFor(() -> tiles.getAdapter().getItemCount() == 5);
        idle();
        assertEquals("Goods", ((TextView) tiles.getChildAt(0).findViewById(R.id.tv_item_work_title)).getText().toString());

        tiles.getChildAt(0).performClick();
        idle();
        next(com.fenrivel.ui.activity.GoodsIndexActivity.class);
    }

    @Test
    public void aPullToRefreshOfTheTilesThatFailsStopsRefreshing() {
        MainActivity main = openMain("bob");
        RecyclerView tiles = main.findViewById(R.id.rl_work);
        waitFor(() -> tiles.getAdapter().getItemCount() == 5);
        // The tiles' RecyclerView sits directly inside the SmartRefreshLayout, so its parent is
        // the refresh layout.
        SmartRefreshLayout refresh = (SmartRefreshLayout) tiles.getParent();

        // With the backend shut down, the refresh's menus request fails, and the spinner must stop
        // rather than keep running.
        backend.shutdown();
        refresh.autoRefresh();
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isShown()); // the menus call failed: the empty view replaced the tiles
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void userWithoutTilesSeesTheNoPermissionHint() {
        // Clearing carol's menu types before login makes the menus call return no tiles, and
        // tv_permission must then be shown.
        backend.store().user("M001", "carol").menuTypes.clear();
        MainActivity main = openMain("carol");
        waitFor(() -> backend.last("/merchant/auth_rule/auth_rule_mobile_gets_menus") != null);
        waitFor(() -> main.findViewById(R.id.tv_permission).isShown());
    }

    @Test
    public void salesBoardShowsTheShopsStaffForEachPeriod() {
        MainActivity main = openMain("alice");
        main.findViewById(R.id.radio_nav_statis).performClick();
        idle();
        RadioGroup periods = main.findViewById(R.id.rg_statis_nav_container);
        // The statistics tab builds four period buttons and first asks for the board with
        // date_type "3", and both must hold before rows are read.
        waitFor(() -> periods.getChildCount() == 4 && backend.last("User", "GetShopSaleBoard").r.getString("date_type").equals("3"));
        RecyclerView rows = main.findViewById(R.id.rv_statis_container);
        waitFor(() -> rows.getChildCount() > 0);

        Store store = backend.store();
        // These are the expected sales for alice, user id "11" in shop "1", for today, taken from
        // the same Store that serves the board.
        Store.Totals today = store.totals("1", "11", Period.day(store.today()));
        String aliceRow = null;
        // Finds alice's row by her shown name, not by position. aliceRow stays null if no row
        // matches, and the assertion then fails.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("Alice Wang".equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_statis_item_name_of_worker)).getText().toString())) {
                aliceRow = ((TextView) rows.getChildAt(i).findViewById(R.id.tv_statis_item_sales)).getText().toString();
            }
        }
        // Amounts are shown with two decimals, so setScale(2) turns a total of 12.5 into "12.50"
        // for the comparison.
        assertEquals(today.pay.setScale(2).toPlainString(), aliceRow);
        assertEquals("Name", text(main, R.id.tv_statis_name));

        // The third period button must ask for the board with date_type "2".
        periods.getChildAt(2).performClick();
        waitFor(() -> "2".equals(backend.last("User", "GetShopSaleBoard").r.getString("date_type")));
    }

    @Test
    public void mineTabShowsTheProfileAndTodaysAndThisMonthsSales() {
        MainActivity main = openMain("alice");
        main.findViewById(R.id.radio_nav_mine).performClick();
        idle();
        waitFor(() -> !text(main, R.id.tv_mine_name).isEmpty());

        Store store = backend.store();
        Store.User alice = store.user("M001", "alice");
        assertEquals(alice.realName, text(main, R.id.tv_mine_name));
        assertEquals("East store", text(main, R.id.tv_mine_shop_name));
        // Today's and this month's pay totals both come from Store and are formatted the same way
        // as on the board.
        assertEquals(store.totals("1", "11", Period.day(store.today())).pay.setScale(2).toPlainString(),
                text(main, R.id.tv_mine_sale_amount));
        assertEquals(store.totals("1", "11", Period.month(java.time.YearMonth.from(store.today()))).pay.setScale(2).toPlainString(),
                text(main, R.id.tv_mine_monthly_sale_amount));
        assertTrue(main.findViewById(R.id.iv_change).isShown());
    }

    @Test
    public void startChecksForAnUpdateAndOffersANewerVersion() {
        // Publishing release 1.1.0 before Main opens gives the check made at start a newer version
        // to offer.
        backend.store().publishRelease("1.1.0", false, "Faster stock checks");
        openMain("alice");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals("1.1.0", ((TextView) upgrade.findViewById(R.id.tv_upgrade_version)).getText().toString());
        assertTrue(upgrade.findViewById(R.id.btn_upgrade_cancel).isShown());
        upgrade.findViewById(R.id.btn_upgrade_cancel).performClick();
        assertFalse(upgrade.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesOnceShowsTheHint() throws InterruptedException {
        MainActivity main = openMain("alice");
        // Waiting for the AppUpgrade call plus 100 ms lets the check answer before the test
        // asserts that no dialog is shown.
        waitFor(() -> backend.last("User", "AppUpgrade") != null);
        idleFor(100);
        assertNull(ShadowDialog.getLatestDialog()); // no newer version: the check stays silent
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first press only shows the exit hint as a toast, and the activity stays open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.zbe_common_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // the app times the presses with the wall clock
        Thread.sleep(2100);
        // The 2100 ms sleep puts this press past the two-second window, so it counts as a new
        // first press. Resetting ShadowToast makes sure the toast checked next is a new one.
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.getString(R.string.zbe_common_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // This press comes within two seconds of the one before, so the activity finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aClosedMainScreenNoLongerTakesPushMessages() {
        // The count is taken before login, so receivers left by earlier setup form the baseline.
        int before = pushReceivers();
        loginAs("bob");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(before + 1, pushReceivers());
        // destroy() must unregister the receiver added during setup, which brings the count back
        // to the baseline.
        main.destroy();
        assertEquals(before, pushReceivers());
    }

    /** The app-local receivers of push messages; MainActivity registers one in initData. */
    private static int pushReceivers() {
        // LocalBroadcastManager has no public way to list its receivers, so its private
        // action-to-receivers map is read by reflection.
        Map<String, List<?>> byAction = ReflectionHelpers.getField(
                LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), "mActions");
        List<?> receivers = byAction.get(MainActivity.MESSAGE_RECEIVED_ACTION);
        // If the map has no entry for the action, no receiver is registered for it.
        return receivers == null ? 0 : receivers.size();
    }
}
