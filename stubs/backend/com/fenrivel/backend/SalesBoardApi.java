// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The shop sales board (User/GetShopSaleBoard, the Statis tab): staff ranked by what they sold in the period,
 * shop totals compared with the previous period, and the period tabs. Computed from the store's sales.
 */
public final class SalesBoardApi implements Area {
    private final Store store;

    public SalesBoardApi(Backend backend) {
        this.store = backend.store();
    }

    @Override
    public void register(Routes routes) {
        routes.form("User", "GetShopSaleBoard", this::board);
    }

    private Object board(Call c) {
        Period period = Period.of(c.param("date_type"), c.param("date_value"), store.today());
        Store.User me = c.user();
        Store.Shop shop = store.shop(c.shopId);

        List<Store.User> staff = new ArrayList<>(store.staffOf(c.shopId));
        staff.sort(Comparator.comparing((Store.User u) -> store.totals(c.shopId, u.id, period).pay).reversed());
        List<JSONObject> list = new ArrayList<>();
        for (Store.User u : staff) {
            Store.Totals t = store.totals(c.shopId, u.id, period);
            boolean hidden = !me.manager && !u.id.equals(me.id);
            list.add(Json.obj(
                "admin_user_id", u.id,
                "user_name", u.realName,
                "sale_amount", hidden ? "****" : Json.money(t.pay),
                "old_amount", hidden ? "****" : Json.money(t.old),
                "refund_amount", hidden ? "---" : Json.money(t.refund)));
        }

        Store.Totals now = store.totals(c.shopId, null, period);
        Store.Totals before = store.totals(c.shopId, null, period.previous());
        JSONObject head = trend((shop == null ? "" : shop.name + " ") + "sales", Json.money(now.pay),
                now.pay, before.pay, period);
        head.put("items", Json.arr(
            trend("Orders", String.valueOf(now.orders), BigDecimal.valueOf(now.orders), BigDecimal.valueOf(before.orders), period),
            trend("Old gold", Json.money(now.old), now.old, before.old, period),
            trend("Refunds", Json.money(now.refund), now.refund, before.refund, period)));

        List<JSONObject> tabs = new ArrayList<>();
        for (Period p : Period.tabs(store.today())) {
            tabs.add(Json.obj("name", p.tabName(), "date_type", p.type, "date_value", p.value));
        }
        return Json.obj(
            "isAuth", me.manager ? "1" : "0",
            "list", list,
            "head", head,
            "head_title", Json.arr("No.", "Name", "Sales", "Old gold"),
            "date", Json.obj("staff", tabs));
    }

    /** A figure with its change against the previous period: tag_color_type "1" up, "2" down, "0" no change/no base. */
    static JSONObject trend(String title, String value, BigDecimal now, BigDecimal before, Period period) {
        String color, percentage;
        if (before.signum() == 0) {
            color = "0";
            percentage = "--";
        } else {
            BigDecimal change = now.subtract(before);
            color = change.signum() > 0 ? "1" : change.signum() < 0 ? "2" : "0";
            percentage = change.abs().multiply(BigDecimal.valueOf(100)).divide(before, 2, RoundingMode.HALF_UP) + "%";
        }
        return Json.obj("title", title, "tag_value", value, "tag_title", period.compareTitle(),
                "tag_percentage", percentage, "tag_color_type", color);
    }
}
