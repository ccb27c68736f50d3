// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Repair orders (Servicing/GetIndex, Servicing/ModifyServicing). Status "1" received .. "7" picked up; a repair
 * sent to the factory comes back (2 -> 3) and is then finished with the amount charged (3 -> 6). Only managers
 * change a status (isAuth "1"), and repairs done in the store (servicing_address "1") are not tracked here.
 */
public final class ServicingApi implements Area {
    static final String[] STATUS_NAMES = {"All", "Received", "At the factory", "Back in store", "Awaiting pickup",
        "Returned unrepaired", "Repaired", "Picked up"};

    static final class Repair {
        final String id, orderSn, shopId, address, goods, content;
        final BigDecimal prepay;
        final LocalDateTime time;
        String status;

        Repair(String id, String shopId, String address, String goods, String content, String prepay,
               LocalDateTime time, String status) {
            this.id = id;
            this.orderSn = "WX" + time.toLocalDate().toString().replace("-", "") + id;
            this.shopId = shopId;
            this.address = address;
            this.goods = goods;
            this.content = content;
            this.prepay = new BigDecimal(prepay);
            this.time = time;
            this.status = status;
        }
    }

    private final Store store;
    /** Newest first. */
    private final List<Repair> repairs = new ArrayList<>();

    /** Seeds six repairs in the East store (statuses 2, 3, 1, 6, in-store 2, 7) and one in the West store (2). */
    public ServicingApi(Backend backend) {
        this.store = backend.store();
        LocalDateTime t = store.today().atTime(LocalTime.of(11, 0));
        add("1", "2", "Gold bangle", "Clasp broken", "50.00", t, "2");
        add("1", "2", "Diamond ring", "Resize to 14", "120.00", t.minusDays(2), "3");
        add("1", "2", "Jade pendant", "Restring", "0.00", t.minusDays(3), "1");
        add("1", "2", "Pearl necklace", "Restring", "30.00", t.minusDays(9), "6");
        add("1", "1", "Silver chain", "Polish", "0.00", t.minusDays(10), "2");
        add("1", "2", "Gold earrings", "Replace hook", "20.00", t.minusDays(30), "7");
        add("2", "2", "Gold ring", "Engrave", "60.00", t.minusDays(1), "2");
    }

    private void add(String shopId, String address, String goods, String content, String prepay,
                       LocalDateTime time, String status) {
        repairs.add(new Repair(String.valueOf(repairs.size() + 1), shopId, address, goods, content, prepay, time, status));
    }

    @Override
    public void register(Routes routes) {
        routes.form("Servicing", "GetIndex", this::list)
              .form("Servicing", "ModifyServicing", this::modify);
    }

    /** The shop's repairs, all or of one status ("" or "0" = all), ten a page. */
    private Object list(Call c) {
        String status = c.param("status").trim();
        boolean all = status.isEmpty() || "0".equals(status);
        List<Repair> found = new ArrayList<>();
        for (Repair r : repairs) if (r.shopId.equals(c.shopId) && (all || r.status.equals(status))) found.add(r);
        Page<Repair> page = Page.of(found, c.param("last_id"), 10, r -> r.id);
        List<JSONObject> orders = new ArrayList<>();
        for (Repair r : page.items) {
            orders.add(Json.obj("order_id", r.id, "order_sn", r.orderSn, "servicing_address", r.address,
                    "goods_name", r.goods, "goods_content", r.content, "create_time", r.time.format(AuditApi.TIME),
                    "prepay_amount", Json.money(r.prepay), "status", r.status,
                    "status_name", STATUS_NAMES[Integer.parseInt(r.status)], "isAuth", c.user().manager ? "1" : "0"));
        }
        List<JSONObject> tabs = new ArrayList<>();
        for (int id : new int[] {0, 1, 2, 3, 6, 7}) tabs.add(Json.obj("id", id, "name", STATUS_NAMES[id]));
        return Json.obj("lsat_id", page.lastId, "status_list", tabs, "order_list", orders);
    }

    /** Status "3": back from the factory (from "2"); "6": repaired, with pay_amount > 0 (from "3"). */
    private Object modify(Call c) {
        Repair r = null;
        for (Repair x : repairs) if (x.id.equals(c.param("id").trim()) && x.shopId.equals(c.shopId)) r = x;
        if (r == null) throw ApiError.badParam("No such repair order");
        if (!c.user().manager) throw new ApiError(SettlementApi.NO_PERMISSION, "No permission to change repairs");
        if ("1".equals(r.address)) throw new ApiError(SettlementApi.WRONG_STATE, "In-store repairs are not tracked here");
        String status = c.param("status").trim();
        if ("3".equals(status)) {
            if (!"2".equals(r.status)) throw new ApiError(SettlementApi.WRONG_STATE, "The repair is not at the factory");
        } else if ("6".equals(status)) {
            if (!"3".equals(r.status)) throw new ApiError(SettlementApi.WRONG_STATE, "The repair is not back in store");
            BigDecimal amount;
            try {
                amount = new BigDecimal(c.param("pay_amount").trim());
            } catch (NumberFormatException e) {
                throw ApiError.badParam("Please enter the repair amount");
            }
            if (amount.signum() <= 0) throw ApiError.badParam("The repair amount must be above 0");
        } else {
            throw ApiError.badParam("Unknown status " + status);
        }
        r.status = status;
        return null;
    }
}
