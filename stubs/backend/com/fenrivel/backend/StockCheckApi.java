// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Stock checks (StockData) of the catalogue's goods: the kobe order list, scans and my scan records, and the form
 * calls Inventory/addOrder, getOrderDetail, addGroup, getGroupDetail, saveOrder, checkOrder, getLossList and
 * stockLossoverOrder. Scans count into the order's open batch or, with none open, into a loose one (a new order's
 * first batch); an order whose goods are all in finished batches moves on to checking.
 */
public final class StockCheckApi implements Area {
    static final String ORDERS = "/goods/stock_check/order_gets";
    static final String SCAN = "/goods/stock_check/scan_record";
    static final String RECORDS = "/goods/stock_check/my_order_records";
    static final String MODIFY = "/goods/stock_check/modify_record";
    static final int PAGE = 10;
    /** Inventory/addOrder: the shop already has an unfinished check of a chosen counter (resend to go on). */
    static final String UNFINISHED = "104004";
    static final String NOT_FOUND = "300001", SCANNED = "300002", WRONG_STATE = "300003";

    private final Backend backend;
    private final Store store;
    private final StockData data;

    public StockCheckApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store();
        this.data = StockData.of(store);
    }

    @Override
    public void register(Routes routes) {
        routes.kobe("GET", ORDERS, this::orders)
              .kobe("POST", SCAN, this::scan)
              .kobe("GET", RECORDS, this::records)
              .kobe("POST", MODIFY, this::modify)
              .form("Inventory", "addOrder", this::addOrder)
              .form("Inventory", "getOrderDetail", c -> detail(order(c, c.param("order_id"), c.param("order_sn")), c))
              .form("Inventory", "addGroup", this::addGroup)
              .form("Inventory", "getGroupDetail", this::groupDetail)
              .form("Inventory", "saveOrder", this::saveOrder)
              .form("Inventory", "checkOrder", this::checkOrder)
              .form("Inventory", "getLossList", this::lossList)
              .form("Inventory", "stockLossoverOrder", this::lossOrder);
    }

    // ---- kobe: list, scan, my records ----

    private Object orders(Call c) {
        List<StockData.Order> shop = new ArrayList<>();
        for (StockData.Order o : data.orders.values()) if (o.shopId.equals(c.shopId)) shop.add(0, o);
        List<JSONObject> rows = new ArrayList<>();
        long cursor = c.number("cursor", 0);
        int after = 0;
        for (StockData.Order o : shop) {
            if (cursor > 0 && o.id >= cursor) continue;
            if (rows.size() == PAGE) {
                after++;
                continue;
            }
            rows.add(Json.obj("id", o.id, "status", Integer.parseInt(o.status), "name", o.name, "order_sn", o.sn,
                    "merchant_shop_name", store.shop(o.shopId).name, "admin_user_name", userName(o.creatorId),
                    "create_datetime", data.time(o.createdAt)));
        }
        return page(rows, cursor, after);
    }

    /** {page: {cursor: the last row's id, count: rows after this page (0 = last page)}, datas}. */
    private static JSONObject page(List<JSONObject> rows, long cursor, int after) {
        long last = rows.isEmpty() ? cursor : rows.get(rows.size() - 1).getLongValue("id");
        return Json.obj("page", Json.obj("cursor", last, "count", after), "datas", rows);
    }

    private Object scan(Call c) {
        StockData.Order o = order(c, c.param("order_id"), "");
        if (!"1".equals(o.status)) throw new ApiError(WRONG_STATE, "This stock check is not counting any more");
        String code = c.param("stock_code").trim();
        GoodsCatalog.Item g = data.catalog.byCode(o.shopId, code);
        if (g == null) throw new ApiError(NOT_FOUND, "No goods with code " + code + " in this shop");
        StockData.Item item = o.items.get(code);
        for (StockData.Record r : data.records) {
            if (r.orderId == o.id && r.code.equals(code) && item != null && "1".equals(g.stockType)) {
                throw new ApiError(SCANNED, code + " has already been scanned");
            }
        }
        o.updatedAt = LocalDateTime.now();
        StockData.Batch batch = data.openBatch(o);
        if (batch == null && item != null) batch = data.looseBatch(o, o.updatedAt);
        StockData.Record mine = null;
        for (StockData.Record r : data.records) {
            if (r.orderId == o.id && r.code.equals(code) && item != null && r.userId.equals(c.user().id)
                    && r.batchId == batch.id) mine = r;
        }
        if (mine != null) {
            // one code, many items: each scan counts one more
            mine.realNum++;
            mine.updatedAt = o.updatedAt;
        } else {
            mine = data.addRecord(o, batch, c.user().id, code, 1);
        }
        data.moveOn(o);
        return record(mine, o);
    }

    private Object records(Call c) {
        StockData.Order o = order(c, c.param("order_id"), "");
        long cursor = c.number("cursor", 0);
        List<JSONObject> rows = new ArrayList<>();
        int after = 0;
        for (int i = data.records.size() - 1; i >= 0; i--) {
            StockData.Record r = data.records.get(i);
            if (r.orderId != o.id || !r.userId.equals(c.user().id) || (cursor > 0 && r.id >= cursor)) continue;
            if (rows.size() == PAGE) after++;
            else rows.add(record(r, o));
        }
        return page(rows, cursor, after);
    }

    private Object modify(Call c) {
        StockData.Record r = null;
        for (StockData.Record x : data.records) if (x.id == c.number("id", -1) && x.userId.equals(c.user().id)) r = x;
        if (r == null) throw new ApiError(NOT_FOUND, "No such scan record");
        StockData.Order o = data.orders.get(r.orderId);
        if (!"1".equals(o.status)) throw new ApiError(WRONG_STATE, "This stock check is not counting any more");
        if (r.stockType != 2) throw ApiError.badParam("Only goods with one code for many items take a quantity");
        long real = c.number("real_num", 0);
        if (real < 1) throw ApiError.badParam("The quantity must be at least 1");
        r.realNum = (int) real;
        r.updatedAt = o.updatedAt = LocalDateTime.now();
        data.moveOn(o);
        return record(r, o);
    }

    private JSONObject record(StockData.Record r, StockData.Order o) {
        GoodsCatalog.Item g = data.catalog.byCode(o.shopId, r.code);
        StockData.Item item = o.items.get(r.code);
        return Json.obj("id", r.id, "order_sn", o.sn, "stock_code", r.code, "goods_name", g.name,
                "goods_type_name", data.catalog.types.get(g.typeId),
                "library_name", data.catalog.libraries.get(g.libraryId).name,
                "gold_weight", g.goldWeight, "weight", g.weight, "main_stone_weight", g.stoneWeight,
                "sale_labour_price", g.labourPrice(), "label_price", g.labelPrice,
                "pic_url", GoodsApi.url(backend, g.picture), "stock_type", r.stockType,
                "stock_status", Integer.parseInt(g.status), "stock_status_name", g.statusName(),
                "hand_num", item == null ? 0 : item.hand, "real_num", r.realNum, "remarks", r.remarks,
                "admin_user_name", userName(r.userId), "update_datetime", data.time(r.updatedAt));
    }

    // ---- form: orders and batches ----

    private Object addOrder(Call c) {
        List<String> libraries = new ArrayList<>(), types = new ArrayList<>();
        for (Object entry : c.array("search_list")) {
            JSONObject e = (JSONObject) entry;
            String type = Json.text(e.get("type_id"));
            List<String> into = "1".equals(type) ? libraries : "2".equals(type) ? types : null;
            if (into == null) throw ApiError.badParam("Unknown choice " + type);
            for (String id : Json.text(e.get("id")).split(",")) if (!id.trim().isEmpty()) into.add(id.trim());
        }
        if (libraries.isEmpty()) throw ApiError.badParam("Please choose a counter");
        for (String id : libraries) {
            GoodsCatalog.Library l = data.catalog.libraries.get(id);
            if (l == null || !l.shopId.equals(c.shopId)) throw ApiError.badParam("Unknown counter " + id);
        }
        if (!"1".equals(c.param("re_add_order"))) {
            for (StockData.Order o : data.orders.values()) {
                if (!o.shopId.equals(c.shopId) || "2".equals(o.status)) continue;
                for (String id : libraries) {
                    if (o.libraryIds.contains(id)) {
                        throw new ApiError(UNFINISHED, data.catalog.libraries.get(id).name
                                + " already has an unfinished stock check (" + o.sn + "). Start another one?");
                    }
                }
            }
        }
        StockData.Order o = data.addOrder(c.shopId, c.user().id, "0", libraries, types, LocalDateTime.now());
        if (o.items.isEmpty()) {
            data.orders.remove(o.id);
            throw ApiError.badParam("No goods match these choices");
        }
        return detail(o, c);
    }

    private JSONObject detail(StockData.Order o, Call c) {
        boolean creator = o.creatorId.equals(c.user().id);
        int hand = data.hand(o), real = 0, uncheck = 0, loss = 0;
        JSONObject codes = new JSONObject(true);
        for (StockData.Item i : o.items.values()) {
            int found = data.real(o, i.goods.stockCode);
            real += found;
            uncheck += Math.max(0, i.hand - found);
            loss += data.loss(o, i);
            codes.put(i.goods.stockCode, Json.obj("code", i.goods.stockCode, "goods_name", i.goods.name,
                    "hand_num", String.valueOf(i.hand), "real_num", String.valueOf(found)));
        }
        List<JSONObject> groups = new ArrayList<>();
        for (StockData.Batch b : o.batches) {
            groups.add(0, Json.obj("group_id", String.valueOf(b.id), "group_number", String.valueOf(b.number),
                    "status", data.done(b) ? "1" : "0", "create_datetime", data.time(b.createdAt),
                    "hand_num", String.valueOf(data.codeNum(b)), "real_num", String.valueOf(data.batchReal(b))));
        }
        StringBuilder positions = new StringBuilder();
        for (String id : o.libraryIds) positions.append(positions.length() == 0 ? "" : ", ").append(data.catalog.libraries.get(id).name);
        for (String id : o.typeIds) positions.append(", ").append(data.catalog.types.get(id));
        return Json.obj("order_id", String.valueOf(o.id), "order_sn", o.sn, "status", o.status,
                "status_name", "1".equals(o.status) ? "Counting" : "2".equals(o.status) ? "Ended" : "Checking",
                "is_admin", creator ? "1" : "0", "isAuth", creator || c.user().manager ? "1" : "0",
                "source_type", o.sourceType, "loss_status", o.lossStatus, "last_num", String.valueOf(data.lastNum(o)),
                "position_list", positions.toString(), "admin_user_name", userName(o.creatorId),
                "create_datetime", data.time(o.createdAt), "update_datetime", data.time(o.updatedAt),
                "uncheck_num", String.valueOf(uncheck), "hand_num", String.valueOf(hand),
                "real_num", String.valueOf(real), "loss_num", String.valueOf(loss),
                "group_list", groups, "code_list", codes);
    }

    private Object addGroup(Call c) {
        StockData.Order o = order(c, c.param("order_id"), "");
        if (!"1".equals(o.status)) throw new ApiError(WRONG_STATE, "This stock check is not counting any more");
        StockData.Batch open = data.openBatch(o);
        if (open != null) throw new ApiError(WRONG_STATE, "Batch " + open.number + " is not finished yet");
        long count = c.number("code_num", 0);
        if (count < 1 || count > data.lastNum(o)) {
            throw ApiError.badParam("A batch holds 1 to " + data.lastNum(o) + " goods");
        }
        return Json.obj("group_id", String.valueOf(data.addBatch(o, (int) count, LocalDateTime.now()).id));
    }

    private Object groupDetail(Call c) {
        for (StockData.Order o : data.orders.values()) {
            for (StockData.Batch b : o.batches) {
                if (!String.valueOf(b.id).equals(c.param("group_id")) || !c.user().shopIds.contains(o.shopId)) continue;
                JSONObject codes = new JSONObject(true);
                for (StockData.Record r : data.records) {
                    if (r.batchId != b.id) continue;
                    StockData.Item i = o.items.get(r.code);
                    JSONObject row = codes.getJSONObject(r.code);
                    int before = row == null ? 0 : Integer.parseInt(row.getString("real_num"));
                    codes.put(r.code, Json.obj("code", r.code, "goods_name", i.goods.name,
                            "hand_num", String.valueOf(i.hand), "real_num", String.valueOf(before + r.realNum)));
                }
                boolean last = b == o.batches.get(o.batches.size() - 1);
                return Json.obj("group_number", String.valueOf(b.number), "create_datetime", data.time(b.createdAt),
                        "hand_num", String.valueOf(data.codeNum(b)), "real_num", String.valueOf(data.batchReal(b)),
                        "is_last_num", last ? "1" : "0", "last_id", "", "code_list", Json.arr(codes.values()));
            }
        }
        throw new ApiError(NOT_FOUND, "No such batch");
    }

    /** type "3" cancels a counting order; "1" finishes and "2" holds a checking one, with the counts found later. */
    private Object saveOrder(Call c) {
        StockData.Order o = order(c, c.param("order_id"), "");
        String type = c.param("type");
        if ("3".equals(type)) {
            if (!"1".equals(o.status)) throw new ApiError(WRONG_STATE, "Only a stock check still counting can be cancelled");
            if (!o.creatorId.equals(c.user().id) && !c.user().manager) {
                throw new ApiError(WRONG_STATE, "Only its creator or a manager can cancel a stock check");
            }
            data.orders.remove(o.id);
            return null;
        }
        if (!"1".equals(type) && !"2".equals(type)) throw ApiError.badParam("Unknown type " + type);
        if (!"3".equals(o.status)) throw new ApiError(WRONG_STATE, "This stock check is not being checked");
        applyChecks(o, c.array("code_list"));
        if ("1".equals(type)) {
            o.status = "2";
            int loss = 0;
            for (StockData.Item i : o.items.values()) loss += data.loss(o, i);
            o.lossStatus = loss > 0 ? "1" : "0";
        }
        o.updatedAt = LocalDateTime.now();
        return null;
    }

    /** Takes check_num of each listed code: 0 up to what is still missing (hand − real). */
    private void applyChecks(StockData.Order o, JSONArray list) {
        for (Object entry : list) {
            JSONObject e = (JSONObject) entry;
            String code = Json.text(e.get("code"));
            StockData.Item i = o.items.get(code);
            if (i == null || i.change != null) throw ApiError.badParam(code + " is not to be checked");
            String text = Json.text(e.get("check_num")).trim();
            int check;
            try {
                check = text.isEmpty() ? 0 : Integer.parseInt(text);
            } catch (NumberFormatException ex) {
                throw ApiError.badParam("Count of " + code + " is not a number");
            }
            int missing = Math.max(0, i.hand - data.real(o, code));
            if (check < 0 || check > missing) throw ApiError.badParam("Count of " + code + " must be 0 to " + missing);
            i.check = check;
        }
    }

    private Object checkOrder(Call c) {
        StockData.Order o = order(c, c.param("order_id"), "");
        if (!"3".equals(o.status)) throw new ApiError(WRONG_STATE, "This stock check is not being checked");
        applyChecks(o, c.array("loss_list"));
        List<JSONObject> changes = new ArrayList<>(), losses = new ArrayList<>();
        int hand = 0, checked = 0, loss = 0;
        for (StockData.Item i : o.items.values()) {
            int real = data.real(o, i.goods.stockCode);
            hand += i.hand;
            checked += i.check;
            loss += data.loss(o, i);
            JSONObject row = Json.obj("code", i.goods.stockCode, "goods_name", i.goods.name, "hand_num", String.valueOf(i.hand),
                    "real_num", String.valueOf(real), "check_num", String.valueOf(i.check),
                    "uncheck_num", String.valueOf(Math.max(0, i.hand - real)));
            if (i.change != null) changes.add(row.fluentPut("status", "2").fluentPut("status_name", i.change));
            else if (real < i.hand) losses.add(row);
        }
        return Json.obj("order_info", Json.obj("hand_num", String.valueOf(hand), "check_num", String.valueOf(checked)),
                "tips", "", "change_list", changes, "loss_list", losses, "lock_list", new ArrayList<>(),
                "lock_total", 0, "loss_total", loss);
    }

    private Object lossList(Call c) {
        StockData.Order o = order(c, c.param("order_id"), "");
        if (!"2".equals(o.status)) throw new ApiError(WRONG_STATE, "This stock check has not ended");
        List<JSONObject> rows = new ArrayList<>();
        int hand = 0, real = 0, checked = 0;
        for (StockData.Item i : o.items.values()) {
            int found = Math.min(i.hand, data.real(o, i.goods.stockCode));
            hand += i.hand;
            real += found;
            checked += i.check;
            int loss = data.loss(o, i);
            if (loss == 0) continue;
            rows.add(Json.obj("stock_code", i.goods.stockCode, "goods_name", i.goods.name, "weight", i.goods.weight.toPlainString(),
                    "label_price", i.goods.labelPrice.toPlainString(), "loss", String.valueOf(loss),
                    "hand_num", String.valueOf(i.hand), "real_num", String.valueOf(found), "check_num", String.valueOf(i.check)));
        }
        return Json.obj("order", Json.obj("hand_num", String.valueOf(hand), "real_num", String.valueOf(real),
                "check_num", String.valueOf(checked), "loss_status", o.lossStatus), "list", rows);
    }

    private Object lossOrder(Call c) {
        StockData.Order o = order(c, c.param("order_id"), "");
        if (!"2".equals(o.status)) throw new ApiError(WRONG_STATE, "This stock check has not ended");
        if ("3".equals(o.lossStatus)) throw new ApiError(WRONG_STATE, "The loss order has already been made");
        if (!"1".equals(o.lossStatus)) throw new ApiError(WRONG_STATE, "Nothing was lost in this stock check");
        o.lossStatus = "3";
        o.updatedAt = LocalDateTime.now();
        return null;
    }

    // ---- helpers ----

    /** The order with that id (or, without one, that number) in one of the user's shops. */
    private StockData.Order order(Call c, String id, String sn) {
        for (StockData.Order o : data.orders.values()) {
            boolean match = id.trim().isEmpty() ? o.sn.equals(sn.trim()) : String.valueOf(o.id).equals(id.trim());
            if (match && c.user().shopIds.contains(o.shopId)) return o;
        }
        throw new ApiError(NOT_FOUND, "No such stock check");
    }

    private String userName(String id) {
        Store.User u = store.userById(id);
        return u == null ? "" : u.realName;
    }
}
