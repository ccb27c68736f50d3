package com.fenrivel.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.StandInTest;
import com.fenrivel.ui.activity.GoodsListActivity;
import com.fenrivel.ui.activity.WindowActivity;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Opens this area's screens by route, as the app does, and reads what they show. */
abstract class GoodsScreens extends StandInTest {

    /** The modes these screens keep in statics, which their onDestroy would clear. */
    @After
    public void leaveModes() {
        WindowActivity.Companion.setWINDOW(false);
        WindowActivity.Companion.setEdit(false);
        GoodsListActivity.Companion.setISEDIT(false);
    }

    /** Navigates to route with the string extras given as key, value pairs; returns the screen. */
    static <T extends Activity> T open(Class<T> screen, String route, String... extras) {
        Postcard card = ARouter.getInstance().build(route);
        for (int i = 0; i + 1 < extras.length; i += 2) card.withString(extras[i], extras[i + 1]);
        card.navigation();
        return next(screen);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows n rows and returns it. */
    static RecyclerView rows(Activity a, int id, int n) {
        RecyclerView list = a.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n && list.getChildCount() > 0);
        return list;
    }

    /** The row at that position, scrolled into view. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A finger drag on the view from y to toY (a pull to refresh, or up for more). */
    static void drag(View view, float y, float toY) {
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, (y + toY) / 2},
                {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], view.getWidth() / 2f, e[1], 0));
        }
        idle();
    }

    /** Hands the result the last started screen finished with back to the screen that started it. */
    static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
        idle();
    }
}
