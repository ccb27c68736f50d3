/*
 * Drives the sale flow through the real screens under Robolectric: goods scanned or typed onto a
 * ticket, per-item edits and their limits, attaching and creating a customer, coupon and earnings
 * deductions, and the committed order. Robolectric only records started intents, so three helpers
 * move between screens by hand: start builds each screen from the next recorded intent,
 * backToTicket delivers the ticket's CLEAR_TOP intent through newIntent, and result carries a
 * finished screen's result back. Assertions also read what the backend was sent and stored,
 * through backend.last and backend.store. Helpers run in app order: login, goods, customer,
 * deduction.
 */
package com.fenrivel.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.StandInTest;
import com.fenrivel.backend.Customers;
import com.fenrivel.backend.Period;
import com.fenrivel.ui.activity.CouponActivity;
import com.fenrivel.ui.activity.GoodsListActivity;
import com.fenrivel.ui.activity.OrderDetailActivity;
import com.fenrivel.ui.activity.OrderRecordActivity;
import com.fenrivel.ui.activity.SaleActivity;
import com.fenrivel.ui.activity.SaleAddGoodsActivity;
import com.fenrivel.ui.activity.SaleCustomerActivity;
import com.fenrivel.ui.activity.SaleDiscountActivity;
import com.fenrivel.ui.activity.SaleSearchGoodsActivity;
import java.math.BigDecimal;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** F1–F6: the sale ticket, its goods, customer and deduction, and the order. */
public class SaleTest extends StandInTest {


    /**
     * Toast text expected when the logged-in account lacks sale permission, checked for both the
     * add-goods tap and the customer tap.
     */
    private static final String DENIED = "该账号没有权限!";

    // ---- F1–F6, one test each

    @Test
    public void f1OpensAnEmptyTicketWhoseAddButtonOpensTheScanner() {
        // A fresh ticket shows the empty-ticket layout and keeps submit disabled until goods are
        // added.
        SaleActivity sale = ticket("bob").get();
        assertTrue(sale.findViewById(R.id.rl_sale).isShown());
        assertFalse(sale.findViewById(R.id.btn_sale_main_submit).isEnabled());
        tap(sale, R.id.tv_sale_add);
        // The scanner is a dialog rather than a screen, recognised by its title matching the scan
        // screen's title string.
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.fw_sale_scan_title);
        assertEquals(sale.getString(R.string.scan_code_nav_title), title.getText().toString());
    }

    @Test
    public void f2ScannedGoodsWithEditedQuantityAndGoldPriceJoinTheTicket() {
        ActivityController<SaleActivity> t = ticket("bob");
        tap(t.get(), R.id.tv_sale_add);
        scan("FR0012");
        SaleSearchGoodsActivity goods = loaded(next(SaleSearchGoodsActivity.class), "FR0012");
        // Quantity and gold price are both edited through the shared input dialog that input fills
        // and confirms.
        tap(goods, R.id.tv_sale_goods_num);
        input("2");
        tap(goods, R.id.tv_sale_gold_price);
        input("440"); // (450 - 440) x 0.98 g = 9.80 off each of the beads
        assertEquals("9.80", text(goods, R.id.tv_sale_price_discount_amount));
        // Each bead totals 451.0 unedited (the comma-locale test shows this figure); less the 9.80
        // cut that is 441.2, and two of them give 882.4.
        assertEquals("¥882.4", text(goods, R.id.tv_sale_total_amount));
        backToTicket(t, goods);
        // The ticket shows the same total without the currency sign, and submit becomes enabled
        // once the ticket holds goods.
        assertEquals("882.4", text(t.get(), R.id.tv_sale_amount));
        assertTrue(t.get().findViewById(R.id.btn_sale_main_submit).isEnabled());
    }

    @Test
    public void ticketKeepsItsGoodsWhenTypedGoodsComeBackWithClearTop() throws Exception {
        // The manifest must declare SaleActivity single-top; only then does a CLEAR_TOP intent
        // reach the open ticket through onNewIntent instead of creating a new instance, which is
        // what backToTicket imitates.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), SaleActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        ActivityController<SaleActivity> t = ticket("bob");
        backToTicket(t, goods("FR0012"));
        // Tapping this view also opens the scanner dialog, whose manual button leads to typed
        // barcode entry.
        tap(t.get(), R.id.ll);
        tap(ShadowDialog.getLatestDialog(), R.id.fw_sale_scan_manual);
        SaleAddGoodsActivity typed = next(SaleAddGoodsActivity.class);
        ((EditText) typed.findViewById(R.id.et_sale_barcode)).setText("FR0011");
        tap(typed, R.id.btn_sale_add_determine);
        backToTicket(t, loaded(next(SaleSearchGoodsActivity.class), "FR0011"));
        // Both goods stay on the ticket: 451.0 for FR0012 plus 2650.0 for FR0011 gives 3101.0.
        assertEquals(2, rows(t.get()).getAdapter().getItemCount());
        assertEquals("3101.0", text(t.get(), R.id.tv_sale_amount));
    }

    @Test
    public void f3RemovingGoodsUpdatesTheTotalAndTheLastOneEmptiesTheTicket() {
        ActivityController<SaleActivity> t = ticket("bob");
        backToTicket(t, goods("FR0012"));
        backToTicket(t, goods("FR0011"));
        // Removes the first row; 2650.0 left out of 3101.0 shows that this row held the 451.0
        // item.
        remove(t.get());
        assertEquals("2650.0", text(t.get(), R.id.tv_sale_amount));
        remove(t.get());
        // Removing the last item resets the total to 0.0 and brings back the empty layout with
        // submit disabled.
        assertEquals("0.0", text(t.get(), R.id.tv_sale_amount));
        assertTrue(t.get().findViewById(R.id.rl_sale).isShown());
        assertFalse(t.get().findViewById(R.id.btn_sale_main_submit).isEnabled());
    }

    @Test
    public void f4CustomerFoundByPhoneIsAttachedAndWalkInDetachesIt() {
        SaleActivity sale = ticket("bob").get();
        // Attaches the customer found by this phone, going through the input dialog and the
        // customer screen.
        attach(sale, "13800000102");
        // The customer line holds name and phone, then level and tier on a second line.
        assertEquals("王芳 13800000102\nLv.4 铂金会员", text(sale, R.id.tv_customer));
        // With a customer attached, submit leads to the deduction screen (f5); without one it
        // commits the order directly (f6), and its label changes to match.
        assertEquals("下一步", text(sale, R.id.btn_sale_main_submit));
        tap(sale, R.id.tv_customer);
        // Tapping an attached customer opens a dialog whose negative button detaches the customer
        // and empties the line.
        tap(ShadowDialog.getLatestDialog(), R.id.fw_alert_negative);
        assertEquals("", text(sale, R.id.tv_customer));
        assertEquals("提交订单", text(sale, R.id.btn_sale_main_submit));
    }

    @Test
    public void f5f6EarningsDeductionIsSpentByTheOrderAndAFreshTicketOpens() {
        ActivityController<SaleActivity> t = ticket("bob");
        // Adds FR0001, attaches the same customer and opens the deduction screen once its coupons
        // are counted.
        SaleDiscountActivity discount = discount(t, "FR0001");
        assertEquals("1张可用", text(discount, R.id.tv_sale_dis_coupons)); // 100 off 1000; 300 off 5000 does not apply
        tap(discount, R.id.tv_sale_dis_earning);
        // The pre-deduction total is 1654.40, since the 100 coupon leaves 1554.40; deducting
        // 150.00 of earnings instead leaves 1504.40.
        tap(ShadowDialog.getLatestDialog(), R.id.btn_earnings_determine);
        assertEquals("1504.40", text(discount, R.id.tv_sale_dis_total_amount));
        tap(discount, R.id.btn_sale_commit);
        waitFor(() -> discount.isFinishing());
        // The committed order carries the 150.00 of earnings spent, as a two-decimal string.
        assertEquals("150.00", backend.last("Goods", "commitSaleOrder").r.getString("earning_amount"));
        // Committing also finishes the ticket and starts a new one, which opened picks up.
        assertTrue(t.get().isFinishing());
        SaleActivity fresh = opened().get();
        assertTrue(fresh.findViewById(R.id.rl_sale).isShown());
        // Looking the customer up again shows their earnings at 0.00 in the backend's reply, so
        // the deduction was spent.
        attach(fresh, "13800000102");
        assertEquals("0.00", backend.last("Customer", "saleCustomerSearch").reply
                .getJSONObject("data").getJSONObject("customer").getString("earning_amount"));
    }

    @Test
    public void f6WalkInOrderIsCountedAsTheSellersSaleAndItsGoodsShowInTheHistoryAndAsSold() {
        ActivityController<SaleActivity> t = ticket("bob");
        // Store takings for the same arguments are read before and after, so the check holds
        // whatever earlier tests already sold today.
        BigDecimal before = backend.store().totals("1", "12", Period.day(backend.store().today())).pay;
        backToTicket(t, goods("FR0003")); // the goods tile's bangle: 18.20 g x 450 + 20 labour a gram
        tap(t.get(), R.id.btn_sale_main_submit);
        waitFor(() -> t.get().isFinishing());
        // 18.20 x 450 = 8190 for gold plus 18.20 x 20 = 364 for labour gives 8554; compareTo
        // ignores BigDecimal scale, so 8554 matches 8554.00.
        assertEquals(0, before.add(new BigDecimal("8554"))
                .compareTo(backend.store().totals("1", "12", Period.day(backend.store().today())).pay));
        // A walk-in order sends no customer_id key at all, not even an empty one.
        assertFalse(backend.last("Goods", "commitSaleOrder").r.containsKey("customer_id"));
        SaleActivity fresh = next(SaleActivity.class);
        // The fresh ticket's right-hand nav text opens the order history.
        tap(fresh, R.id.text_def_nav_right_text);
        RecyclerView orders = next(OrderRecordActivity.class).findViewById(R.id.rv_order_record);
        // The latest sale the backend stored is the order just committed; its number picks the
        // history row to open.
        String sn = backend.store().sales().get(backend.store().sales().size() - 1).orderSn;
        waitFor(() -> orders.getChildCount() == 5); // bob's complete orders in the East store
        // Only the row whose displayed order number matches is opened.
        for (int i = 0; i < orders.getChildCount(); i++) {
            View row = orders.getChildAt(i);
            if (sn.equals(((TextView) row.findViewById(R.id.tv_order_unmber)).getText().toString())) {
                row.findViewById(R.id.btn_order_detail).performClick();
            }
        }
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        RecyclerView goods = detail.findViewById(R.id.ry_goods_list);
        waitFor(() -> goods.getChildCount() == 1);
        // The detail lists exactly one item, the one sold, by its stored name.
        assertEquals("Twisted bangle", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_goods_list_name)).getText().toString());
        ARouter.getInstance().build("/app/ui/GoodsList").withString("search_code", "FR0003").navigation(); // goods tile
        RecyclerView found = next(GoodsListActivity.class).findViewById(R.id.rv_goods_list_container);
        waitFor(() -> found.getChildCount() == 1);
        // Searching the goods list by the same code shows the item as sold.
        assertEquals("Sold", ((TextView) found.getChildAt(0).findViewById(R.id.tv_item_goods_status)).getText().toString());
    }

    // ---- rules and branches

    @Test
    public void withoutSaleAuthAddingGoodsOrACustomerIsRefused() {
        SaleActivity sale = ticket("carol").get();
        tap(sale, R.id.tv_sale_add);
        assertEquals(DENIED, ShadowToast.getTextOfLatestToast());
        // Clearing toasts makes the second assertion prove that the customer tap raised its own
        // refusal.
        ShadowToast.reset();
        tap(sale, R.id.tv_customer);
        assertEquals(DENIED, ShadowToast.getTextOfLatestToast());
        // The latest dialog is not the phone input one, so no customer search began.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.fw_alert_input));
    }

    @Test
    public void goodsEditsKeepTheirLimits() {
        loginAs("bob");
        SaleSearchGoodsActivity g = goods("FR0012"); // 5 beads, staff % floor 90
        // Each pair is the typed value and the shown value: quantity 9 clamps to the 5 in stock,
        // activity discount 120 clamps to 100, and staff discount 80 rises to the 90 floor.
        String[][] edits = {{"9", "5"}, {"120", "100"}, {"80", "90"}};
        int[] fields = {R.id.tv_sale_goods_num, R.id.tv_sale_act_discount, R.id.tv_sale_discount};
        for (int i = 0; i < fields.length; i++) {
            g.findViewById(fields[i]).performClick();
            input(edits[i][0]);
            assertEquals(edits[i][1], text(g, fields[i]));
        }
        // 5 beads at 451.0 make 2255.0; a 100 % activity discount leaves that unchanged, and the
        // 90 % staff discount gives 2029.5.
        assertEquals("¥2029.5", text(g, R.id.tv_sale_total_amount));
        SaleSearchGoodsActivity piece = goods("FR0011");
        // Goods priced by the piece offer no gold-price edit and hide the labour price icon.
        assertFalse(piece.findViewById(R.id.tv_sale_gold_price).isClickable());
        assertFalse(piece.findViewById(R.id.iv_sale_labour_unit_price).isShown());
        SaleSearchGoodsActivity activity = goods("FR0008"); // fixed 95 % activity
        assertEquals("95", text(activity, R.id.tv_sale_act_discount));
        // A fixed activity shows its 95 without the edit icon.
        assertFalse(activity.findViewById(R.id.iv_sale_act_discount).isShown());
    }

    @Test
    public void unknownBarcodeIsReportedAndManualEntryReopens() {
        loginAs("bob");
        // This barcode is not known to the backend, so the goods screen closes itself with a
        // not-found toast.
        ARouter.getInstance().build("/app/ui/SaleSearchGoods").withString("barcode", "X999").navigation();
        SaleSearchGoodsActivity g = next(SaleSearchGoodsActivity.class);
        waitFor(g::isFinishing);
        assertEquals("未找到该商品", ShadowToast.getTextOfLatestToast());
        // The typed-entry screen is started next, so another code can be entered.
        next(SaleAddGoodsActivity.class);
    }

    @Test
    public void aScanOfGoodsAlreadyOnTheTicketOrOfNothingOpensNothing() {
        ActivityController<SaleActivity> t = ticket("bob");
        backToTicket(t, goods("FR0012"));
        tap(t.get(), R.id.ll);
        // Scanning goods already on the ticket is refused with a toast.
        scan("FR0012");
        assertEquals("商品已添加,请勿重复添加!", ShadowToast.getTextOfLatestToast());
        tap(t.get(), R.id.ll);
        scan("");
        // An empty scan starts no screen at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void newCustomerFormChecksNameAndPhoneThenAddsASaleCustomer() {
        SaleActivity sale = ticket("bob").get();
        ActivityController<SaleCustomerActivity> c = newCustomerForm(sale);
        RecyclerView rows = c.get().findViewById(R.id.rl_sale_customer);
        View ok = c.get().findViewById(R.id.text_def_nav_right_text);
        // Confirming is checked field by field, with a separate toast for each: the empty name
        // first, then the phone length, before anything is sent.
        ok.performClick();
        assertEquals("请输入顾客姓名", ShadowToast.getTextOfLatestToast());
        // Row 0 is the name row and row 1 the phone row; tapping a row opens the input dialog.
        rows.getChildAt(0).performClick();
        input("张三");
        ok.performClick();
        assertEquals(sale.getString(R.string.edit_customer_phone_len), ShadowToast.getTextOfLatestToast());
        rows.getChildAt(1).performClick();
        input("13900003333");
        ok.performClick();
        waitFor(() -> c.get().isFinishing());
        // The customer is created as a sale customer, with sale_type 1.
        assertEquals("1", backend.last("Customer", "AddCustomer").r.getString("sale_type"));
        // The form's result reaches the ticket, which then shows the new customer at the entry
        // level.
        result(c.get(), sale);
        assertEquals("张三 13900003333\nLv.1 普通会员", text(sale, R.id.tv_customer));
        assertEquals("12", Customers.of(backend.store()).findByPhone("1001", "13900003333").guideId); // in bob's customer list
    }

    /** The form a sale's customer search opens for a phone no customer has, its five rows laid out. */
    private ActivityController<SaleCustomerActivity> newCustomerForm(SaleActivity sale) {
        // Searching by a phone that no customer holds opens the new-customer form instead of a
        // match.
        tap(sale, R.id.tv_customer);
        input("1390000333");
        ActivityController<SaleCustomerActivity> c = start(SaleCustomerActivity.class);
        RecyclerView rows = c.get().findViewById(R.id.rl_sale_customer);
        // Waiting until all five rows are laid out lets callers reach any row by its child index.
        waitFor(() -> rows.getChildCount() == 5);
        return c;
    }

    @Test
    public void aRecycledCustomerRowShowsItsOwnValue() {
        // A fresh form has no sex value yet, so any text shown in that row would have come from
        // another row.
        RecyclerView rows = newCustomerForm(ticket("bob").get()).get().findViewById(R.id.rl_sale_customer);
        // the phone row's view shows the sex row, which has no value yet
        assertEquals("", ((TextView) bound(rows, 1, 2).findViewById(R.id.tv_customer_subTitle)).getText().toString());
    }

    @Test
    public void oneDeductionReplacesAnotherAndATypedAmountIsCappedAtTheTotal() {
        // Starts from the first coupon applied, with 1554.40 left to pay.
        SaleDiscountActivity discount = withFirstCoupon(discount(ticket("bob"), "FR0001"));
        tap(discount, R.id.tv_sale_dic_discount);
        Dialog typed = ShadowDialog.getLatestDialog();
        ((EditText) typed.findViewById(R.id.tv_sale_dis)).setText("99999");
        tap(typed, R.id.btn_sale_discount_determine);
        assertEquals("0.00", text(discount, R.id.tv_sale_dis_total_amount));
        // The coupon label shows its available count again, so the coupon is no longer applied.
        assertEquals("1张可用", text(discount, R.id.tv_sale_dis_coupons));
    }

    @Test
    public void aCancelledOrEmptyTypedDiscountKeepsTheChosenCoupon() {
        SaleDiscountActivity discount = withFirstCoupon(discount(ticket("bob"), "FR0001"));
        tap(discount, R.id.tv_sale_dic_discount);
        Dialog typed = ShadowDialog.getLatestDialog();
        // Confirming an empty amount keeps the dialog open, and cancelling it afterwards leaves
        // the coupon total unchanged.
        tap(typed, R.id.btn_sale_discount_determine); // nothing typed
        assertTrue(typed.isShowing());
        tap(typed, R.id.btn_sale_discount_cancle);
        assertEquals("1554.40", text(discount, R.id.tv_sale_dis_total_amount));
    }

    @Test
    public void goodsEditsLeftEmptyChangeNothingAndAFixedActivityCannotBeEdited() {
        loginAs("bob");
        SaleSearchGoodsActivity g = goods("FR0012");
        // The total before any edit, compared again after a malformed edit.
        String total = text(g, R.id.tv_sale_total_amount);
        int[] fields = {R.id.tv_sale_gold_price, R.id.tv_sale_labour_unit_price, R.id.tv_sale_act_discount, R.id.tv_sale_discount};
        // For each editable field, confirming an empty input leaves its shown value as it was.
        for (int field : fields) {
            String before = text(g, field);
            tap(g, field);
            input("");
            assertEquals(before, text(g, field));
        }
        tap(g, R.id.tv_sale_act_discount);
        // A lone decimal point is not a number and leaves the total unchanged.
        input(".");
        assertEquals(total, text(g, R.id.tv_sale_total_amount));
        assertFalse(goods("FR0008").findViewById(R.id.tv_sale_act_discount).isClickable()); // fixed 95 % activity
    }

    @Test
    public void goodsTotalOnADeviceWhoseDecimalSeparatorIsAComma() {
        Locale before = Locale.getDefault();
        // The default locale is JVM-wide, so it is restored in finally; under a comma-separator
        // locale the total must still use a dot, 451.0.
        Locale.setDefault(Locale.GERMANY);
        try {
            loginAs("bob");
            assertEquals("¥451.0", text(goods("FR0012"), R.id.tv_sale_total_amount));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void goodsSoldMeanwhileAreRefusedAndTheTicketStays() {
        ActivityController<SaleActivity> first = ticket("bob");
        // Both tickets take the only piece of FR0008 before either one is submitted.
        backToTicket(first, goods("FR0008")); // the only piece
        // A null user keeps the current login, so the second ticket opens in the same session.
        ActivityController<SaleActivity> second = ticket(null);
        backToTicket(second, goods("FR0008"));
        tap(first.get(), R.id.btn_sale_main_submit);
        waitFor(() -> first.get().isFinishing());
        // Takes the fresh ticket that the first commit started, so it is not mistaken for a later
        // screen.
        next(SaleActivity.class);
        tap(second.get(), R.id.btn_sale_main_submit);
        // The backend refuses the second commit with a stock shortage naming the barcode, and that
        // ticket stays open with its goods.
        waitFor(() -> "FR0008 库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(second.get().isFinishing());
    }

    @Test
    public void saleIndexThatFailsStillClosesTheSpinner() {
        loginAs("bob");
        // With the backend down, the sale index request fails.
        backend.shutdown();
        ARouter.getInstance().build("/app/ui/Sale").navigation();
        assertFalse(opened().get().isFinishing()); // opened() waits for the spinner to close
    }

    @Test
    public void confirmingAnEmptyCouponListReturnsNothing() {
        ActivityController<SaleActivity> t = ticket("bob");
        backToTicket(t, goods("FR0001"));
        attach(t.get(), "13800000105"); // 陈静 holds no coupons
        tap(t.get(), R.id.btn_sale_main_submit);
        SaleDiscountActivity discount = next(SaleDiscountActivity.class);
        // Waits until the coupon request has been made and the label shows zero available.
        waitFor(() -> backend.last("Goods", "getCouponDetail") != null && "0张可用".equals(text(discount, R.id.tv_sale_dis_coupons)));
        tap(discount, R.id.tv_sale_dis_coupons);
        ActivityController<CouponActivity> coupons = start(CouponActivity.class);
        // Confirming with no coupon to choose does not close the coupon screen, so nothing is
        // returned.
        tap(coupons.get(), R.id.btn_coupon_click);
        assertFalse(coupons.get().isFinishing());
    }

    // ---- helpers: the screens as the program opens them

    /** The deduction screen after its first coupon is chosen: 1554.40 left to pay. */
    private static SaleDiscountActivity withFirstCoupon(SaleDiscountActivity discount) {
        // Opens the coupon list, confirms its first entry and hands the choice back to the
        // deduction screen.
        tap(discount, R.id.tv_sale_dis_coupons);
        ActivityController<CouponActivity> coupons = start(CouponActivity.class);
        tap(coupons.get(), R.id.btn_coupon_click);
        result(coupons.get(), discount);
        assertEquals("1554.40", text(discount, R.id.tv_sale_dis_total_amount));
        return discount;
    }

    private ActivityController<SaleActivity> ticket(String user) {
        // A null user skips both the login and the camera grant, keeping the session of an earlier
        // ticket.
        if (user != null) {
            loginAs(user);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        ARouter.getInstance().build("/app/ui/Sale").navigation();
        // The route only records an intent; opened builds the ticket from it.
        return opened();
    }

    /**
     * Fails if the sale screen shows no dialog, since getLatestDialog would then return null.
     */
    private static ActivityController<SaleActivity> opened() {
        ActivityController<SaleActivity> t = start(SaleActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the sale index has answered
        return t;
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        // Robolectric records started intents without launching them, so the next recorded intent
        // is checked to target the expected screen and then built together with its extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create and resume and makes the window visible, so views
        // can be tapped right away.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return c;
    }

    private SaleSearchGoodsActivity goods(String barcode) {
        // The barcode travels as an extra of the route, as a scan would pass it.
        ARouter.getInstance().build("/app/ui/SaleSearchGoods").withString("barcode", barcode).navigation();
        return loaded(next(SaleSearchGoodsActivity.class), barcode);
    }

    private static SaleSearchGoodsActivity loaded(SaleSearchGoodsActivity g, String barcode) {
        // The stock code field starts with the barcode once the goods lookup has answered.
        waitFor(() -> text(g, R.id.tv_sale_stock_code).startsWith(barcode));
        return g;
    }

    /** Adds the goods; the ticket gets them as the single-top screen gets a CLEAR_TOP intent. */
    private static void backToTicket(ActivityController<SaleActivity> ticket, Activity goods) {
        // The goods screen's submit starts the ticket again instead of returning a result.
        tap(goods, R.id.btn_sale_submit);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SaleActivity.class.getName(), back.getComponent().getClassName());
        // The intent must carry CLEAR_TOP; with the single-top ticket on top, Android hands it to
        // onNewIntent, which newIntent replays on the existing controller.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ticket.newIntent(back);
        idle();
    }

    private static void attach(SaleActivity sale, String phone) {
        // The customer tap opens a phone input dialog, and confirming it starts the customer
        // screen.
        tap(sale, R.id.tv_customer);
        input(phone);
        ActivityController<SaleCustomerActivity> c = start(SaleCustomerActivity.class);
        RecyclerView rows = c.get().findViewById(R.id.rl_sale_customer);
        // At least one row means the search has answered; confirming then takes the customer
        // found.
        waitFor(() -> rows.getChildCount() > 0);
        tap(c.get(), R.id.text_def_nav_right_text);
        result(c.get(), sale);
    }

    private SaleDiscountActivity discount(ActivityController<SaleActivity> t, String barcode) {
        backToTicket(t, goods(barcode));
        // Attaches the customer whose coupons and earnings the deduction tests rely on.
        attach(t.get(), "13800000102");
        tap(t.get(), R.id.btn_sale_main_submit);
        SaleDiscountActivity d = next(SaleDiscountActivity.class);
        // Waits for the coupon request and for the label to show its available count.
        waitFor(() -> backend.last("Goods", "getCouponDetail") != null && text(d, R.id.tv_sale_dis_coupons).endsWith("可用"));
        return d;
    }

    /** Hands the screen's result to the one that started it. */
    private static void result(Activity from, Activity to) {
        // receiveResult matches this intent's component against the screen's recorded
        // startActivityForResult call to find its request code, then passes on the finished
        // screen's result code and data.
        Intent request = new Intent(to, from.getClass());
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    private static void remove(SaleActivity sale) {
        // Deletes the first row, then confirms with the alert's positive button.
        rows(sale).getChildAt(0).findViewById(R.id.tv_sale_del).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static RecyclerView rows(SaleActivity sale) {
        RecyclerView rows = sale.findViewById(R.id.rl_sale_recyclerView);
        // RecyclerView lays out children lazily; waiting until every adapter item has a child
        // makes getChildAt reliable.
        waitFor(() -> rows.getChildCount() == rows.getAdapter().getItemCount());
        return rows;
    }

    private static void scan(String code) {
        // Types into the scanner dialog as a scan would and confirms it; an empty code is allowed,
        // so a test can check that nothing opens.
        Dialog scanner = ShadowDialog.getLatestDialog();
        ((EditText) scanner.findViewById(R.id.fw_sale_scan_input)).setText(code);
        tap(scanner, R.id.fw_sale_scan_confirm);
        idle();
    }

    private static void input(String value) {
        // Fills whichever input dialog is latest and confirms it, so it must come after the tap
        // that opened that dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.fw_alert_input)).setText(value);
        tap(d, R.id.fw_alert_positive);
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }
}
