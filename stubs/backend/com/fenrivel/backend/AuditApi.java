// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSONObject;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reviews of return and cancel requests (Audit/GetOrderList, GetOrderCheckDetail, ConfirmOrder). Each request
 * is for one of the store's sales and waits for its reviewer, who approves it (type 1) or refuses it with a
 * reason (type 4). Status: "3" pending, "1" approved, "4" refused.
 */
public final class AuditApi implements Area {
    static final String PENDING = "3", APPROVED = "1", REFUSED = "4";
    static final String RETURN = "1", CANCEL = "2";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** A return or cancel request. */
    static final class Request {
        final String id, orderSn, typeId, shopId, applicantId, reviewerId, reason;
        final Store.Sale sale;
        final LocalDateTime time;
        String status = PENDING, auditInfo = "";

        Request(String id, String typeId, Store.Sale sale, String reviewerId, LocalDateTime time, String reason) {
            this.id = id;
            this.orderSn = (RETURN.equals(typeId) ? "TH" : "CD") + time.format(DateTimeFormatter.BASIC_ISO_DATE) + id;
            this.typeId = typeId;
            this.sale = sale;
            this.shopId = sale.shopId;
            this.applicantId = sale.userId;
            this.reviewerId = reviewerId;
            this.time = time;
            this.reason = reason;
        }
    }

    private final Store store;
    /** Newest first. */
    private final List<Request> requests = new ArrayList<>();

    /**
     * Seeds, from the store's first sales: in the East store two pending requests for Alice (a return of today's
     * sale by Bob, a cancel of yesterday's by Alice), an approved return (Alice) and a refused cancel (Bob); in
     * the West store a pending return for Alice.
     */
    public AuditApi(Backend backend) {
        this.store = backend.store();
        List<Store.Sale> s = store.sales();
        LocalDateTime now = store.today().atTime(LocalTime.of(16, 0));
        add(RETURN, s.get(1), "11", now, "Wrong ring size");
        add(CANCEL, s.get(3), "11", now.minusDays(1), "Customer changed their mind");
        add(RETURN, s.get(7), "11", now.minusDays(8), "Scratched clasp").status = APPROVED;
        Request refused = add(CANCEL, s.get(5), "12", now.minusDays(3), "Paid twice");
        refused.status = REFUSED;
        refused.auditInfo = "Only one payment was received";
        add(RETURN, s.get(2), "11", now, "Stone loose");
        requests.sort((a, b) -> b.time.compareTo(a.time));
    }

    private Request add(String typeId, Store.Sale sale, String reviewerId, LocalDateTime time, String reason) {
        Request r = new Request(String.valueOf(requests.size() + 1), typeId, sale, reviewerId, time, reason);
        requests.add(r);
        return r;
    }

    @Override
    public void register(Routes routes) {
        routes.form("Audit", "GetOrderList", this::list)
              .form("Audit", "GetOrderCheckDetail", this::detail)
              .form("Audit", "ConfirmOrder", this::confirm);
    }

    /** The shop's requests, filtered by status, reviewers (admin_user_ids, comma separated) and period (date_id). */
    private Object list(Call c) {
        String status = c.param("status").trim(), date = c.param("date_id").trim();
        List<String> reviewers = Arrays.asList(c.param("admin_user_ids").trim().split("\\s*,\\s*"));
        Period period = date.isEmpty() ? null : Period.of(date, "", store.today());
        List<Request> found = new ArrayList<>();
        for (Request r : requests) {
            if (r.shopId.equals(c.shopId) && (status.isEmpty() || status.equals(r.status))
                    && (reviewers.get(0).isEmpty() || reviewers.contains(r.reviewerId))
                    && (period == null || period.contains(r.time))) {
                found.add(r);
            }
        }
        Page<Request> page = Page.of(found, c.param("last_id"), 10, r -> r.id);
        List<JSONObject> orders = new ArrayList<>();
        for (Request r : page.items) {
            orders.add(Json.obj("order_id", r.id, "order_sn", r.orderSn, "order_type_id", r.typeId,
                    "create_time", r.time.format(TIME), "status", r.status, "status_name", statusName(r.status),
                    "extend_list", Json.arr(kv("Sale order", r.sale.orderSn), kv("Amount", Json.money(r.sale.pay)),
                            kv("Staff", store.userById(r.applicantId).realName))));
        }
        List<JSONObject> users = new ArrayList<>();
        users.add(Json.obj("id", "", "name", "All"));
        List<String> managers = new ArrayList<>();
        for (Store.User u : store.staffOf(c.shopId)) {
            users.add(Json.obj("id", u.id, "name", u.realName));
            if (u.manager) managers.add(u.id);
        }
        users.add(Json.obj("id", "0", "name", "Managers", "admin_user_ids", String.join(",", managers)));
        List<JSONObject> dates = new ArrayList<>();
        dates.add(Json.obj("id", "", "name", "Any time"));
        for (Period p : Period.tabs(store.today())) dates.add(Json.obj("id", p.type, "name", p.tabName()));
        return Json.obj(
            "last_id", page.lastId,
            "search_list", Json.obj(
                "status_list", Json.arr(Json.obj("id", "", "name", "All"), Json.obj("id", PENDING, "name", "Pending"),
                        Json.obj("id", APPROVED, "name", "Approved"), Json.obj("id", REFUSED, "name", "Refused")),
                "admin_user_list", users,
                "date_list", dates),
            "order_list", orders);
    }

    private Object detail(Call c) {
        Request r = request(c);
        String kind = RETURN.equals(r.typeId) ? "Return" : "Cancel";
        List<JSONObject> rows = new ArrayList<>(Arrays.asList(kv("Sale order", r.sale.orderSn),
                kv("Amount", Json.money(r.sale.pay)), kv("Staff", store.userById(r.applicantId).realName),
                kv("Reason", r.reason), kv("Applied", r.time.format(TIME)), kv("Status", statusName(r.status))));
        if (!r.auditInfo.isEmpty()) rows.add(kv("Review note", r.auditInfo));
        return Json.obj("title", kind + " request " + r.orderSn, "view_title", kind + " details",
                "status", Integer.parseInt(r.status), "list", rows);
    }

    /** The reviewer decides a pending request: type 1 approves, type 4 refuses and needs a reason (audit_info). */
    private Object confirm(Call c) {
        Request r = request(c);
        String type = c.param("type").trim(), info = c.param("audit_info").trim();
        if (!APPROVED.equals(type) && !REFUSED.equals(type)) throw ApiError.badParam("Unknown review type " + type);
        if (!r.reviewerId.equals(c.user().id)) {
            throw new ApiError(SettlementApi.NO_PERMISSION, "This request waits for another reviewer");
        }
        if (!PENDING.equals(r.status)) throw new ApiError(SettlementApi.WRONG_STATE, "This request was already reviewed");
        if (REFUSED.equals(type) && info.isEmpty()) throw ApiError.badParam("Please give the reason for refusing");
        r.status = type;
        r.auditInfo = info;
        return null;
    }

    /** The request order_id of the call's shop (order_type_id must match). */
    private Request request(Call c) {
        String id = c.param("order_id").trim(), type = c.param("order_type_id").trim();
        for (Request r : requests) {
            if (r.id.equals(id) && r.typeId.equals(type) && r.shopId.equals(c.shopId)) return r;
        }
        throw ApiError.badParam("No such request");
    }

    static String statusName(String status) {
        return PENDING.equals(status) ? "Pending" : APPROVED.equals(status) ? "Approved" : "Refused";
    }

    private static JSONObject kv(String key, String value) {
        return Json.obj("key", key, "value", value);
    }
}
