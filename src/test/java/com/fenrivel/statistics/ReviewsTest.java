/*
 * Drives ReviewActivity and ReviewDetailActivity as alice, opening the list through the ARouter
 * path "/app/ui/Review". Each filter is picked from a popup board held in the activity's
 * mPopupWindow field, and each pick reloads the list with an Audit GetOrderList call whose
 * parameters the tests check. Tapping a row opens the detail screen, where approving or refusing
 * sends Audit ConfirmOrder with type "1" or "4" and finishes the screen. Loads refused because the
 * shop id is not one alice works in must leave no board to open and no spinner running.
 */
package com.fenrivel.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.StandInTest;
import com.fenrivel.backend.Call;
import com.fenrivel.commonlib.utils.Preference;
import com.fenrivel.mvp.model.ReviewDetailsModel;
import com.fenrivel.ui.activity.ReviewActivity;
import com.fenrivel.ui.activity.ReviewDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J2: return and cancel requests, filtered, opened and approved or refused. */
public class ReviewsTest extends StandInTest {

    private ReviewActivity openReviews() {
        loginAs("alice");
        ARouter.getInstance().build("/app/ui/Review").navigation();
        ReviewActivity review = next(ReviewActivity.class);
        // Four requests are on the list before any filter is applied.
        waitFor(() -> count(review) == 4);
        return review;
    }

    private static int count(ReviewActivity review) {
        return ((RecyclerView) review.findViewById(R.id.rl_review)).getAdapter().getItemCount();
    }

    /** Opens a filter's board and picks the entry with that name; the list reloads with it. */
    private Call choose(ReviewActivity review, int filter, String name) {
        // Clearing the calls first means the GetOrderList found afterwards is the reload this pick
        // caused, not the first load.
        backend.clearCalls();
        review.findViewById(filter).performClick();
        // The board is reached through the private mPopupWindow field, and its RadioGroup holds
        // one button for each entry.
        PopupWindow board = ReflectionHelpers.getField(review, "mPopupWindow");
        RadioGroup entries = board.getContentView().findViewById(R.id.rg_review_filter_board);
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Entries are matched by the text they show, and each one that matches is clicked.
            if (((RadioButton) entries.getChildAt(i)).getText().toString().equals(name)) entries.getChildAt(i).performClick();
        }
        // The wait also needs the reply, so the caller gets a call that the list has already been
        // answered for.
        waitFor(() -> backend.last("Audit", "GetOrderList") != null && backend.last("Audit", "GetOrderList").reply != null);
        return backend.last("Audit", "GetOrderList");
    }

    private ReviewDetailActivity openFirst(ReviewActivity review) {
        ((RecyclerView) review.findViewById(R.id.rl_review)).getChildAt(0).performClick();
        ReviewDetailActivity detail = next(ReviewDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.ll_review_status).isShown());
        return detail;
    }

    @Test
    public void filterThePendingRequestsOfTodayAndApproveOne() {
        ReviewActivity review = openReviews();
        // "Pending" maps to status "3", "Today" to date_id "3" and "Managers" to admin_user_ids
        // "11". The filters add up: pending leaves two requests, today leaves one, and managers
        // keeps that one.
        assertEquals("3", choose(review, R.id.radio_em_review_status, "Pending").r.getString("status"));
        waitFor(() -> count(review) == 2);
        assertEquals("3", choose(review, R.id.radio_em_review_update_time, "Today").r.getString("date_id"));
        waitFor(() -> count(review) == 1);
        assertEquals("11", choose(review, R.id.radio_em_review_reviewer, "Managers").r.getString("admin_user_ids"));
        waitFor(() -> count(review) == 1);

        ReviewDetailActivity detail = openFirst(review);
        // review.findViewById returns the first matching view, which is the first row's order
        // number, and the detail title must repeat it.
        String sn = ((TextView) review.findViewById(R.id.tv_review_order_sn)).getText().toString();
        assertEquals("Return request " + sn, ((TextView) detail.findViewById(R.id.tv_review_title)).getText().toString());
        assertEquals("Return details", ((TextView) detail.findViewById(R.id.text_def_nav_title)).getText().toString());
        detail.findViewById(R.id.btn_review_agree).performClick();
        waitFor(detail::isFinishing);
        assertEquals("1", backend.last("Audit", "ConfirmOrder").r.getString("type"));

        // The list is handed RESULT_OK with the detail's intent, which should make it reload with
        // the same filters.
        shadowOf(review).receiveResult(detail.getIntent(), Activity.RESULT_OK, new Intent());
        waitFor(() -> count(review) == 0); // no pending request of today is left
        assertFalse(review.findViewById(R.id.rl_review).isShown());
    }

    @Test
    public void refusingSendsTheReasonAndADecidedRequestIsRefused() {
        ReviewActivity review = openReviews();
        ReviewDetailActivity detail = openFirst(review);
        detail.findViewById(R.id.btn_review_refuse).performClick();
        // Refusing opens an input dialog, and the text entered in it is sent as audit_info.
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.fw_alert_input)).setText("Receipt missing");
        reason.findViewById(R.id.fw_alert_positive).performClick();
        waitFor(detail::isFinishing);
        Call refused = backend.last("Audit", "ConfirmOrder");
        assertEquals("4", refused.r.getString("type"));
        assertEquals("Receipt missing", refused.r.getString("audit_info"));

        // the next request is approved elsewhere while this screen shows it
        ((RecyclerView) review.findViewById(R.id.rl_review)).getChildAt(1).performClick();
        ReviewDetailActivity second = next(ReviewDetailActivity.class);
        waitFor(() -> second.findViewById(R.id.ll_review_status).isShown());
        // Approves the second request directly through the model while the screen still shows it
        // as undecided. The screen's own approve then gets the already-decided toast and stays
        // open.
        await(new ReviewDetailsModel().getReviewConfirmOrder(second.order_id, second.order_type_id, "1", ""));
        second.findViewById(R.id.btn_review_agree).performClick();
        waitFor(() -> "This request was already reviewed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.isFinishing());
    }

    @Test
    public void aFilterTappedBeforeAnyListCameOpensNoBoard() {
        loginAs("alice");
        // The shop id is written before the screen opens, so the very first load is refused.
        Preference.Delegate.setValue("merchant_shop_id", "99"); // a shop alice does not work in: the list is refused
        ARouter.getInstance().build("/app/ui/Review").navigation();
        ReviewActivity review = next(ReviewActivity.class);
        waitFor(() -> "No access to this shop".equals(ShadowToast.getTextOfLatestToast()));
        review.findViewById(R.id.radio_em_review_status).performClick();
        // With no list loaded, tapping a filter must leave the board hidden.
        assertFalse(((PopupWindow) ReflectionHelpers.getField(review, "mPopupWindow")).isShowing());
    }

    @Test
    public void aRefusedReloadEndsItsSpinner() {
        ReviewActivity review = openReviews();
        // Changing the shop after the first load makes the next reload fail, and the refresh
        // spinner started for it must stop.
        Preference.Delegate.setValue("merchant_shop_id", "99");
        choose(review, R.id.radio_em_review_status, "Pending");
        waitFor(() -> "No access to this shop".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((SmartRefreshLayout) review.findViewById(R.id.srl_em_review)).isRefreshing());
    }
}
