package com.fenrivel.stock;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.StandInTest;
import com.fenrivel.backend.StockData;
import com.fenrivel.backend.Store;
import com.fenrivel.commonlib.utils.Preference;
import com.fenrivel.ui.activity.AddInventoryActivity;
import com.fenrivel.ui.activity.AddInventoryDetailActivity;
import com.fenrivel.ui.activity.InventoryActivity;
import com.fenrivel.ui.activity.InventoryOrderActivity;
import com.fenrivel.ui.activity.ScanCodeActivity;
import java.lang.reflect.Field;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The stock-check tests' start (alice logged in, camera granted) and their steps on the screens. */
public abstract class StockTest extends StandInTest {
    static final String SCAN = "/goods/stock_check/scan_record";
    /** The "list" extra of /app/ui/AddInventory: its filter rows. */
    static final String FILTERS = "{search_list:[{id:'1',name:'Counter',hint:'Choose',is_must:true,"
            + "list:[{id:'1',name:'Counter A'},{id:'2',name:'Counter B'}]},"
            + "{id:'2',name:'Type',hint:'All',is_must:false,list:[{id:'1',name:'Gold'},{id:'3',name:'Pearl'}]}]}";

    /**
     * A view over the backend's store, built again before every test so that it sees that test's
     * store.
     */
    StockData data;

    @Before
    public void deviceParts() {
        data = StockData.of(backend.store());
        // the scanner's beep: the host's media player plays any sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Granted before any screen opens, so a screen that checks the camera permission finds it
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        login("alice");
    }

    /** Logs in as LoginActivity does, with the user's scan-record tag. */
    void login(String user) {
        Store.Session s = loginAs(user);
        // The tag is taken from the session's user, so logging in as someone else (login("bob"))
        // also switches the scan-record preference.
        Preference.Delegate.setValue("goods_stock_check_scan_record", s.user.scanRecordTag);
    }

    static InventoryActivity inventory() {
        ARouter.getInstance().build("/app/ui/Inventory").navigation();
        return next(InventoryActivity.class);
    }

    /** Scrolls to the list's end and pulls it up past the end: loads the next page. */
    static void pullUp(Activity a, int layout, RecyclerView list) {
        // Without this scroll and the wait below, the drag would only scroll the list and would
        // not pull past its end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> !list.canScrollVertically(1));
        View refresh = a.findViewById(layout);
        // All touches use the layout's centre x, with y offset from its centre; for a view 800 px
        // high, y is 400 and the touches land at 400, 360, 0 and 0.
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        // Down, then a small move and a large move upward, then up where the last move ended: a
        // pull of 400 px upward, which the refresh layout takes as load-more.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, -40}, {MotionEvent.ACTION_MOVE, -400},
            {MotionEvent.ACTION_UP, -400}};
        for (int[] m : moves) refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, m[0], x, y + m[1], 0));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(android.R.id.content), id);
    }

    static RecyclerView list(Activity a, int id, int rows) {
        RecyclerView list = a.findViewById(id);
        // Waits for the adapter and for exactly that row count, so the rows of a page that is
        // still loading are never used.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // A view holder exists only once the row is laid out, which can come after the item count
        // is right.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into the newest dialog's input and confirms. */
    static void answer(String input) {
        // Assumes the newest dialog is the app's input alert with fw_alert_input and
        // fw_alert_positive.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.fw_alert_input)).setText(input);
        d.findViewById(R.id.fw_alert_positive).performClick();
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.fw_alert_positive).performClick();
    }

    static PopupWindow popup(ScanCodeActivity scan) {
        try {
            // mPopupWindow is private; a missing field becomes an AssertionError, so the test
            // fails instead of going on.
            Field f = ScanCodeActivity.class.getDeclaredField("mPopupWindow");
            f.setAccessible(true);
            return (PopupWindow) f.get(scan);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Types a code into the scanner and returns the result popup. */
    static View typeCode(ScanCodeActivity scan, String code) {
        // The old popup is kept so the wait below compares by identity and does not return the
        // previous code's result.
        PopupWindow before = popup(scan);
        scan.findViewById(R.id.text_def_nav_right_text).performClick();
        answer(code);
        waitFor(() -> popup(scan) != before);
        return popup(scan).getContentView();
    }

    /** The screen the app opens once a reply has come. */
    static <T extends Activity> T opened(Class<T> screen) {
        // Waits until some start is queued, which happens only after the backend's reply has
        // arrived.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(screen);
    }

    static ScanCodeActivity scanner(int orderId) {
        ARouter.getInstance().build("/app/ui/ScanCode").withInt("order_id", orderId).navigation();
        return next(ScanCodeActivity.class);
    }

    /** A new check of one counter (row 0 Counter A, 1 Counter B) made on AddInventory, going on past the unfinished one. */
    static InventoryOrderActivity newCheck(int counter) {
        ARouter.getInstance().build("/app/ui/AddInventory").withString("list", FILTERS).navigation();
        AddInventoryActivity add = next(AddInventoryActivity.class);
        // Row 0 is the Counter filter, the first of the two entries in FILTERS.
        row(list(add, R.id.rv_add_inventory_order_container, 2), 0).performClick();
        AddInventoryDetailActivity detail = next(AddInventoryDetailActivity.class);
        // The detail list holds that filter's two choices, so counter 0 picks Counter A and 1
        // picks Counter B.
        row(list(detail, R.id.rv_add_inventory_detail, 2), counter).performClick();
        detail.findViewById(R.id.btn_add_inventory_detail).performClick();
        // Hands the detail screen's result back to AddInventory, as the system would when the
        // detail screen finishes.
        shadowOf(add).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        add.findViewById(R.id.btn_add_inventory_order).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        InventoryOrderActivity order = opened(InventoryOrderActivity.class);
        // Tag "1" on the action button marks the new order as loaded.
        waitFor(() -> "1".equals(order.findViewById(R.id.ib_inventory_action).getTag()));
        return order;
    }

    /** Leaves the scanner with back; the order screen gets what it returns. */
    static void back(ScanCodeActivity scan, InventoryOrderActivity order) {
        scan.onBackPressed();
        // Passes the scanner's result to the order screen, in the same way newCheck does for the
        // detail screen.
        shadowOf(order).receiveResult(scan.getIntent(), shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        idle();
    }

    static InventoryOrderActivity orderScreen(String id) {
        ARouter.getInstance().build("/app/ui/InventoryOrder").withString("order_id", id).navigation();
        InventoryOrderActivity order = next(InventoryOrderActivity.class);
        // Any tag will do here, since an existing order may be in any state.
        waitFor(() -> order.findViewById(R.id.ib_inventory_action).getTag() != null);
        return order;
    }
}
