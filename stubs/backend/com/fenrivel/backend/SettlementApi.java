// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics and settlement, computed from the store's sales: the cashier details (Summary/Statistics), the
 * settlement of the shop or one staff member (Summary/Inventory) and a staff member's sales by goods type
 * (User/GetAdminUserBoard). The goods type of each sale is this area's own data.
 */
public final class SettlementApi implements Area {
    /** Refusals of this area's calls (and the reviews', repairs'): the user may not do this / not in this state. */
    static final String NO_PERMISSION = "100020", WRONG_STATE = "100021";
    /** Goods types by id; a sale this area has not typed counts as "0". */
    static final String[][] GOODS_TYPES = {{"0", "Other"}, {"1", "Gold"}, {"2", "Diamond"}, {"3", "Jade"}};

    private final Store store;
    /** Sale id -> goods type id. */
    private final Map<String, String> goodsTypes = new LinkedHashMap<>();

    public SettlementApi(Backend backend) {
        this.store = backend.store();
        int i = 0;
        for (Store.Sale s : store.sales()) goodsTypes.put(s.id, GOODS_TYPES[1 + i++ % 3][0]);
    }

    @Override
    public void register(Routes routes) {
        routes.form("Summary", "Statistics", this::statistics)
              .form("Summary", "Inventory", this::settlement)
              .form("User", "GetAdminUserBoard", this::userBoard);
    }

    /** Cashier details: net takings (header), sales, old gold and refunds per staff member, orders (footer). */
    private Object statistics(Call c) {
        if (!c.user().manager) throw new ApiError(NO_PERMISSION, "No permission to view the cashier details");
        Period period = Period.of(c.param("date_type"), c.param("date_value"), store.today());
        Store.Totals all = store.totals(c.shopId, null, period);
        List<JSONObject> pay = new ArrayList<>(), old = new ArrayList<>(), refund = new ArrayList<>();
        for (Store.User u : store.staffOf(c.shopId)) {
            Store.Totals t = store.totals(c.shopId, u.id, period);
            pay.add(Json.obj("title", u.realName, "value", Json.money(t.pay)));
            old.add(Json.obj("title", u.realName, "value", Json.money(t.old)));
            refund.add(Json.obj("title", u.realName, "value", Json.money(t.refund)));
        }
        List<JSONObject> shops = new ArrayList<>();
        for (Store.Shop s : store.shopsOf(c.user())) shops.add(Json.obj("merchant_shop_id", s.id, "name", s.name));
        return Json.obj(
            "list", Json.arr(
                Json.obj("title", "Net takings", "value", Json.money(all.pay.subtract(all.refund)), "list", Json.arr()),
                Json.obj("title", "Sales", "value", Json.money(all.pay), "list", pay),
                Json.obj("title", "Old gold", "value", Json.money(all.old), "list", old),
                Json.obj("title", "Refunds", "value", Json.money(all.refund), "list", refund),
                Json.obj("title", "Orders", "value", String.valueOf(all.orders), "list", Json.arr())),
            "merchant_shop_list", shops,
            "date", tabs());
    }

    /** The settlement of the shop (search_admin_user_id "") or of one staff member: a summary and the sale lines. */
    private Object settlement(Call c) {
        String search = c.param("search_admin_user_id").trim();
        if (search.isEmpty() && !c.user().manager) {
            throw new ApiError(NO_PERMISSION, "No permission to view the shop's settlement");
        }
        Store.User who = search.isEmpty() ? null : staff(c, search);
        Period period = Period.of(c.param("date_type"), c.param("date_value"), store.today());
        Store.Totals t = store.totals(c.shopId, search.isEmpty() ? null : search, period);
        List<JSONObject> sales = new ArrayList<>(), old = new ArrayList<>(), refunds = new ArrayList<>();
        for (Store.Sale s : store.sales()) {
            if (!s.shopId.equals(c.shopId) || (who != null && !s.userId.equals(who.id)) || !period.contains(s.time)) continue;
            if (s.pay.signum() > 0) sales.add(line(s.orderSn, s.pay));
            if (s.old.signum() > 0) old.add(line(s.orderSn, s.old));
            if (s.refund.signum() > 0) refunds.add(line(s.orderSn, s.refund));
        }
        Store.Shop shop = store.shop(c.shopId);
        return Json.obj(
            "view_title", (who != null ? who.realName : shop == null ? "" : shop.name) + " settlement",
            "date", tabs(),
            "list", Json.arr(
                Json.obj("title", "Summary", "list", Json.arr(line("Sales", t.pay), line("Old gold", t.old),
                        line("Refunds", t.refund), line("Net", t.pay.subtract(t.refund)),
                        Json.obj("title", "Orders", "value", String.valueOf(t.orders)))),
                Json.obj("title", "Sales", "list", sales),
                Json.obj("title", "Old gold", "list", old),
                Json.obj("title", "Refunds", "list", refunds)));
    }

    /** A staff member's sales in the current period of date_type, by goods type. */
    private Object userBoard(Call c) {
        Store.User who = staff(c, c.param("admin_user_id").trim());
        Period period = Period.of(c.param("date_type"), "", store.today());
        Map<String, BigDecimal> byType = new LinkedHashMap<>();
        for (String[] type : GOODS_TYPES) byType.put(type[0], BigDecimal.ZERO);
        BigDecimal total = BigDecimal.ZERO;
        for (Store.Sale s : store.sales()) {
            if (!s.shopId.equals(c.shopId) || !s.userId.equals(who.id) || !period.contains(s.time)) continue;
            byType.merge(goodsTypes.getOrDefault(s.id, "0"), s.pay, BigDecimal::add);
            total = total.add(s.pay);
        }
        List<JSONObject> other = new ArrayList<>();
        for (String[] type : GOODS_TYPES) {
            if (byType.get(type[0]).signum() == 0) continue;
            other.add(Json.obj("goods_type_id", type[0], "goods_type_name", type[1],
                    "sale_order_goods_type_pay_amount", Json.money(byType.get(type[0]))));
        }
        return Json.obj("total", Json.money(total), "admin_user_name", who.realName, "other", other);
    }

    /** A staff member of the call's shop whose figures the caller may see: managers see everyone, others themselves. */
    private Store.User staff(Call c, String userId) {
        if (!c.user().manager && !c.user().id.equals(userId)) {
            throw new ApiError(NO_PERMISSION, "No permission to view other staff's figures");
        }
        Store.User u = store.userById(userId);
        if (u == null || !u.shopIds.contains(c.shopId)) throw ApiError.badParam("No such staff member in this shop");
        return u;
    }

    private static JSONObject line(String title, BigDecimal value) {
        return Json.obj("title", title, "value", Json.money(value));
    }

    /** The period tabs, as the sales board gives them. */
    private JSONObject tabs() {
        List<JSONObject> tabs = new ArrayList<>();
        for (Period p : Period.tabs(store.today())) {
            tabs.add(Json.obj("name", p.tabName(), "date_type", p.type, "date_value", p.value));
        }
        return Json.obj("staff", tabs);
    }
}
