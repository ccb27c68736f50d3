// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Customers and orders: the staff member's customer list (kobe) with its totals, tabs, filters and sort orders
 * (Customer/GetCustomerListInfo), a customer's detail, field edits and follow-up logs, the add-customer form
 * (Customer/AddCustomerInfo, and {@link #addCustomer} for Customer/AddCustomer), points, coupons and earnings (erp),
 * and the order records with their detail. Customers live in {@link Customers}; orders are the store's sales.
 *
 * Customer/AddCustomer is not registered here: the sale area's form sends the same m/a (with sale_type "1"), so the
 * two handlers are joined into one route where both areas meet; this area's part is {@link #addCustomer}.
 */
public final class CustomersApi implements Area {
    static final String LIST = "/customer/app/customer_list";
    static final String STATISTICS = "/customer/report/my_customer_statistics";
    static final int PAGE = 10;
    /** The customer was not found (by id or phone). */
    public static final String NO_CUSTOMER = "200001";
    /** The phone number already belongs to a customer of the merchant. */
    public static final String PHONE_TAKEN = "200002";
    /** The customer is looked after by someone else (and the user is no manager). */
    public static final String NOT_YOURS = "200003";

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ISO_LOCAL_DATE;
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;

    public CustomersApi(Backend backend) {
        this.store = backend.store();
    }

    private Customers book() {
        return Customers.of(store);
    }

    @Override
    public void register(Routes routes) {
        routes.kobe("POST", STATISTICS, this::statistics)
              .kobe("POST", LIST, this::list)
              .form("Customer", "GetCustomerListInfo", this::listInfo)
              .form("Customer", "GetCustomerInfo", this::detail)
              .form("Customer", "ModifyCustomer", this::modify)
              .form("Customer", "AddCustomerLog", this::addLog)
              .form("Customer", "AddCustomerInfo", this::addForm)
              .erp("Customer/getMultiRecord", this::records)
              .form("Customer", "GetOrderList", this::orders)
              .form("Customer", "GetOrderDetail", this::orderDetail);
    }

    // ---- the customer list ----

    /** The four totals of a staff member's customers (the user's own unless a manager asks for a colleague). */
    private Object statistics(Call c) {
        Store.User me = c.user();
        String asked = c.param("admin_user_id");
        Store.User of = store.userById(asked);
        if (of == null || !of.merchantId.equals(me.merchantId)) throw ApiError.badParam("No such staff member");
        if (!of.id.equals(me.id) && !me.manager) throw new ApiError(NOT_YOURS, "Only managers see a colleague's customers");
        LocalDate today = store.today();
        int all = 0, unbound = 0, newToday = 0, birthdays = 0;
        for (Customers.Customer cu : book().ofGuide(of.id)) {
            all++;
            if (!cu.bound) unbound++;
            if (cu.registered.equals(today)) newToday++;
            if (birthdaySoon(cu, today)) birthdays++;
        }
        return Json.obj("bind_total", all, "unbind_total", unbound, "today_total", newToday,
                "day7_birthday_total", birthdays);
    }

    /** The screening dialog's filters and the three sort tabs (each [ascending, descending]). */
    private Object listInfo(Call c) {
        List<JSONObject> search = new ArrayList<>();
        search.add(Json.obj("id", "consumption", "name", "累计消费", "placeholder", Json.arr("最低金额", "最高金额"),
                "item", Json.arr(range("1000以下", "", "1000"), range("1000-5000", "1000", "5000"),
                        range("5000以上", "5000", "")),
                "source", Json.arr()));
        List<JSONObject> levels = new ArrayList<>();
        for (int i = 1; i <= Customers.LEVEL_NAMES.length; i++) {
            levels.add(Json.obj("id", String.valueOf(i), "name", "LV" + i + " " + Customers.LEVEL_NAMES[i - 1]));
        }
        search.add(Json.obj("id", "level", "name", "会员等级", "placeholder", Json.arr(), "item", Json.arr(),
                "source", levels));
        search.add(Json.obj("id", "registered", "name", "注册日期", "placeholder", Json.arr(), "item", Json.arr(),
                "source", Json.arr()));
        List<JSONArray> sort = new ArrayList<>();
        for (int by = 1; by <= 3; by++) {
            sort.add(Json.arr(Json.obj("order_by", String.valueOf(by), "order_by_type", "2"),
                    Json.obj("order_by", String.valueOf(by), "order_by_type", "1")));
        }
        return Json.obj("search", search, "sort", sort);
    }

    private static JSONObject range(String title, String min, String max) {
        return Json.obj("title", title, "value", Json.arr(min, max));
    }

    /**
     * One page of the user's customers of a tab (customer_type 1 all, 2 unbound, 3 new today, 4 birthday within 7
     * days), filtered by where, sorted by order_by (0 newest first, 1 last WeChat contact, 2 level, 3 consumption;
     * order_by_type 2 ascending, else descending). cursor is the offset of the page; the reply's cursor is the next
     * page's offset, 0 after the last page.
     */
    private Object list(Call c) {
        LocalDate today = store.today();
        List<Store.Sale> sales = store.sales();
        Predicate<Customers.Customer> tab;
        switch ((int) c.number("customer_type", 1)) {
            case 1: tab = cu -> true; break;
            case 2: tab = cu -> !cu.bound; break;
            case 3: tab = cu -> cu.registered.equals(today); break;
            case 4: tab = cu -> birthdaySoon(cu, today); break;
            default: throw ApiError.badParam("Unknown customer_type");
        }
        List<Customers.Customer> rows = new ArrayList<>();
        for (Customers.Customer cu : book().ofGuide(c.user().id)) if (tab.test(cu)) rows.add(cu);
        for (Object o : c.array("where")) rows.removeIf(where((JSONObject) o, sales).negate());

        Comparator<Customers.Customer> order;
        switch ((int) c.number("order_by", 0)) {
            case 0: order = Comparator.comparing((Customers.Customer cu) -> cu.registered); break;
            case 1: order = Comparator.comparing((Customers.Customer cu) -> cu.lastWechat,
                    Comparator.nullsFirst(Comparator.naturalOrder())); break;
            case 2: order = Comparator.comparingInt((Customers.Customer cu) -> cu.level); break;
            case 3: order = Comparator.comparing((Customers.Customer cu) -> book().consumption(cu, sales)); break;
            default: throw ApiError.badParam("Unknown order_by");
        }
        order = order.thenComparing(cu -> Integer.parseInt(cu.id));
        rows.sort(c.number("order_by_type", 0) == 2 ? order : order.reversed());

        int from = (int) Math.max(0, c.number("cursor", 0));
        int to = Math.min(rows.size(), from + PAGE);
        List<JSONObject> datas = new ArrayList<>();
        for (Customers.Customer cu : rows.subList(Math.min(from, to), to)) datas.add(row(cu));
        return Json.obj("page", Json.obj("cursor", to < rows.size() ? to : 0), "datas", datas);
    }

    private JSONObject row(Customers.Customer cu) {
        return Json.obj(
            "id", cu.id,
            "name", cu.name,
            "telephone", cu.telephone,
            "sex", cu.sex,
            "headimgurl", cu.headImgUrl,
            "subscribe", cu.subscribed ? "1" : "0",
            "subscribe_name", cu.subscribed ? "已关注" : "未关注",
            "bind_status", cu.bound ? "1" : "0",
            "bind_status_name", cu.bound ? "已绑定" : "未绑定",
            "last_wechat_datetime", cu.lastWechat == null ? "" : cu.lastWechat.format(MINUTE),
            "user_id", cu.wechatUserId);
    }

    /** One screening condition: a consumption range, a set of levels or a registration date range. */
    private Predicate<Customers.Customer> where(JSONObject w, List<Store.Sale> sales) {
        JSONArray value = w.getJSONArray("value");
        if (value == null || value.isEmpty()) return cu -> true;
        switch (String.valueOf(w.getString("id"))) {
            case "consumption": {
                BigDecimal min = amount(value, 0), max = amount(value, 1);
                return cu -> {
                    BigDecimal spent = book().consumption(cu, sales);
                    return (min == null || spent.compareTo(min) >= 0) && (max == null || spent.compareTo(max) <= 0);
                };
            }
            case "level": {
                Set<String> levels = new HashSet<>();
                for (Object v : value) levels.add(Json.text(v));
                return cu -> levels.contains(String.valueOf(cu.level));
            }
            case "registered": {
                LocalDate from = date(value.size() > 0 ? value.getString(0) : "", "registered");
                LocalDate to = date(value.size() > 1 ? value.getString(1) : "", "registered");
                return cu -> (from == null || !cu.registered.isBefore(from)) && (to == null || !cu.registered.isAfter(to));
            }
            default:
                throw ApiError.badParam("Unknown screening condition: " + w.getString("id"));
        }
    }

    private static BigDecimal amount(JSONArray value, int i) {
        String text = value.size() > i ? Json.text(value.get(i)).trim() : "";
        if (text.isEmpty()) return null;
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw ApiError.badParam("Not an amount: " + text);
        }
    }

    /** A yyyy-MM-dd day, null for "" ; anything else is refused. */
    static LocalDate date(String text, String field) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (DateTimeParseException e) {
            throw ApiError.badParam("Not a date (" + field + "): " + text);
        }
    }

    /** The next birthday falls within the coming 7 days (today included). */
    static boolean birthdaySoon(Customers.Customer cu, LocalDate today) {
        if (cu.birthday == null) return false;
        LocalDate next = cu.birthday.withYear(today.getYear());
        if (next.isBefore(today)) next = cu.birthday.withYear(today.getYear() + 1);
        return next.isBefore(today.plusDays(7));
    }

    // ---- one customer ----

    /** The customer by id or, if none is given, by phone; of the user's merchant. */
    private Customers.Customer customer(Call c) {
        String id = c.param("customer_id").trim(), phone = c.param("telephone").trim();
        if (id.isEmpty() && phone.isEmpty()) throw ApiError.badParam("Give a customer id or a phone number");
        Customers.Customer cu = id.isEmpty() ? book().findByPhone(c.user().merchantId, phone) : book().find(id);
        if (cu == null || !cu.merchantId.equals(c.user().merchantId)) throw new ApiError(NO_CUSTOMER, "No such customer");
        return cu;
    }

    /** The customer's guide, or a manager of the merchant, may change the customer and write logs. */
    private static boolean mayEdit(Store.User u, Customers.Customer cu) {
        return u.id.equals(cu.guideId) || u.manager;
    }

    private Object detail(Call c) {
        Customers.Customer cu = customer(c);
        boolean auth = mayEdit(c.user(), cu);
        Store.Shop shop = store.shop(cu.shopId);
        Store.User guide = store.userById(cu.guideId);
        List<JSONObject> info = new ArrayList<>();
        info.add(field("姓名", cu.name, "1", "name", auth));
        info.add(field("性别", "1".equals(cu.sex) ? "男" : "女", "3", "sex", auth));
        info.add(field("生日", cu.birthday == null ? "" : cu.birthday.format(DAY), "2", "birthday", auth));
        info.add(field("手机号码", cu.bound ? cu.telephone : UserApi.masked(cu.telephone), "4", "telephone", false));
        info.add(field("会员等级", "LV" + cu.level + " " + Customers.LEVEL_NAMES[cu.level - 1], "4", "level", false));
        info.add(field("注册日期", cu.registered.format(DAY), "4", "registered", false));
        info.add(field("所属门店", shop == null ? "" : shop.name, "4", "shop", false));
        info.add(field("专属导购", guide == null ? "" : guide.realName, "4", "guide", false));
        info.add(field("备注", cu.remark, "1", "remark", auth));
        List<JSONObject> logs = new ArrayList<>();
        for (int i = cu.logs.size() - 1; i >= 0; i--) logs.add(log(cu.logs.get(i)));
        return Json.obj(
            "isAuth", auth ? "1" : "0",
            "info", Json.obj(
                "id", cu.id,
                "telephone", cu.telephone,
                "name", cu.name,
                "level", "LV" + cu.level,
                "level_name", Customers.LEVEL_NAMES[cu.level - 1],
                "user_id", cu.wechatUserId,
                "bind_status", cu.bound ? "1" : "0",
                "subscribe", cu.subscribed ? "1" : "0",
                "sex", cu.sex,
                "headimg_url", cu.headImgUrl),
            "info_list", info,
            "log_list", logs);
    }

    private static JSONObject field(String title, String content, String type, String server, boolean editable) {
        return Json.obj("title", title, "content", content, "type", type, "server", server,
                "isHiddern", editable ? "0" : "1");
    }

    private static JSONObject log(Customers.Log l) {
        return Json.obj("admin_name", l.author, "content", l.content, "add_time", l.time.format(MINUTE),
                "type", l.type, "head_img_url", l.headImgUrl);
    }

    /** Changes one field (name, sex, birthday or remark), sent under its own key. */
    private Object modify(Call c) {
        Customers.Customer cu = customer(c);
        if (!mayEdit(c.user(), cu)) throw new ApiError(NOT_YOURS, "This customer is looked after by someone else");
        if (c.has("name")) {
            String name = c.param("name").trim();
            if (name.isEmpty() || name.length() > 20) throw ApiError.badParam("The name must have 1 to 20 characters");
            cu.name = name;
        } else if (c.has("sex")) {
            cu.sex = sex(c.param("sex"));
        } else if (c.has("birthday")) {
            LocalDate day = date(c.param("birthday"), "birthday");
            if (day != null && day.isAfter(store.today())) throw ApiError.badParam("The birthday lies in the future");
            cu.birthday = day;
        } else if (c.has("remark")) {
            String remark = c.param("remark").trim();
            if (remark.length() > 100) throw ApiError.badParam("The remark may have 100 characters at most");
            cu.remark = remark;
        } else {
            throw ApiError.badParam("Nothing to change");
        }
        return null;
    }

    /** "男"/"1" male, "女"/"0" female. */
    static String sex(String text) {
        switch (text.trim()) {
            case "男": case "1": return "1";
            case "女": case "0": return "0";
            default: throw ApiError.badParam("Sex must be 男 or 女");
        }
    }

    /**
     * type "0": a staff member's note (content required; the guide or a manager only). type "1": a phone call, which
     * anyone of the merchant may make; logged by the system. Returns the new entry.
     */
    private Object addLog(Call c) {
        Customers.Customer cu = customer(c);
        Store.User me = c.user();
        String type = c.param("type").trim(), content = c.param("content").trim();
        LocalDateTime now = LocalDateTime.of(store.today(), LocalTime.now().withNano(0));
        Customers.Log log;
        if ("1".equals(type)) {
            log = book().addLog(cu, me.realName, content.isEmpty() ? "电话联系客户" : content, "3", "", now);
        } else if ("0".equals(type)) {
            if (!mayEdit(me, cu)) throw new ApiError(NOT_YOURS, "This customer is looked after by someone else");
            if (content.isEmpty()) throw ApiError.badParam("Write the log first");
            if (content.length() > 500) throw ApiError.badParam("A log may have 500 characters at most");
            log = book().addLog(cu, me.realName, content, "2", me.headIcoUrl, now);
        } else {
            throw ApiError.badParam("Unknown log type");
        }
        return log(log);
    }

    /** The add-customer form: its rows (the entered value goes in hint) and the shops one may choose. */
    private Object addForm(Call c) {
        List<JSONObject> rows = new ArrayList<>();
        rows.add(formRow("客户姓名", "请输入客户姓名", "1", "name", "1"));
        rows.add(formRow("手机号码", "请输入手机号码", "1", "telephone", "1"));
        rows.add(formRow("性别", "请选择性别", "1", "sex", "3"));
        rows.add(formRow("生日", "请选择生日", "0", "birthday", "2"));
        rows.add(formRow("引流门店", "请选择门店", "0", "shop_name", "4"));
        rows.add(formRow("备注", "请输入备注", "0", "remark", "1"));
        List<JSONObject> shops = new ArrayList<>();
        for (Store.Shop s : store.shopsOf(c.user())) shops.add(Json.obj("name", s.name));
        return Json.obj("list", rows, "merchant_shop_list", shops);
    }

    private static JSONObject formRow(String title, String subTitle, String star, String server, String type) {
        return Json.obj("title", title, "subTitle", subTitle, "hint", null, "star", star, "server", server, "type", type);
    }

    /**
     * Customer/AddCustomer from the add-customer form (no sale_type): name, an 11-digit phone not yet known to the
     * merchant, sex, optional birthday, shop (one of the user's, by name; default the current one) and remark. The
     * user becomes the customer's guide. Returns the new customer's id.
     */
    public Object addCustomer(Call c) {
        Store.User me = c.user();
        String name = c.param("name").trim(), phone = c.param("telephone").trim();
        if (name.isEmpty() || name.length() > 20) throw ApiError.badParam("The name must have 1 to 20 characters");
        if (!PHONE.matcher(phone).matches()) throw ApiError.badParam("The phone number must have 11 digits");
        if (book().findByPhone(me.merchantId, phone) != null) throw new ApiError(PHONE_TAKEN, "This phone number is already a customer's");
        String sex = sex(c.param("sex"));
        LocalDate birthday = date(c.param("birthday"), "birthday");
        if (birthday != null && birthday.isAfter(store.today())) throw ApiError.badParam("The birthday lies in the future");
        String shopId = c.shopId;
        String shopName = c.param("shop_name").trim();
        if (!shopName.isEmpty()) {
            shopId = null;
            for (Store.Shop s : store.shopsOf(me)) if (s.name.equals(shopName)) shopId = s.id;
            if (shopId == null) throw ApiError.badParam("Not one of your shops: " + shopName);
        }
        Customers.Customer cu = book().add(me.merchantId, shopId, me.id, name, phone, sex, store.today());
        cu.birthday = birthday;
        cu.remark = c.param("remark").trim();
        book().addLog(cu, me.realName, "新建客户", "3", "", LocalDateTime.of(store.today(), LocalTime.now().withNano(0)));
        return Json.obj("customer_id", cu.id);
    }

    /** Points, coupons and earnings of a customer (erp). */
    private Object records(Call c) {
        Customers.Customer cu = customer(c);
        List<JSONObject> earnings = new ArrayList<>();
        String[] statusTxt = {"", "收益中", "已发放", "递减中", "已递减", "已结束"};
        for (Customers.Earning e : cu.earnings) {
            earnings.add(Json.obj("order_sn", e.orderSn, "goods_name", e.goodsName, "stage_name", e.stageName,
                    "stage_value", Json.money(e.stageValue), "balance_bonus", Json.money(e.balanceBonus),
                    "incr_day_total", String.valueOf(e.incrDays), "decr_day_total", String.valueOf(e.decrDays),
                    "status", e.status, "status_txt", statusTxt[e.status]));
        }
        List<JSONObject> bonuses = new ArrayList<>();
        for (Customers.Bonus b : cu.bonuses) {
            bonuses.add(Json.obj("date", b.date.format(DAY), "comment", b.comment,
                    "point", Json.obj("point", (b.points > 0 ? "+" : "") + b.points, "customer_name", cu.name)));
        }
        List<JSONObject> coupons = new ArrayList<>();
        for (Customers.Coupon k : cu.coupons) {
            coupons.add(Json.obj("code", k.code, "coupon_name", k.name, "subtitle", k.subtitle,
                    "indate", k.validUntil.format(DAY), "use_range", k.useRange,
                    "save_price", k.savePrice.stripTrailingZeros().toPlainString(),
                    "status_txt", k.used ? "已使用" : k.usable(store.today()) ? "未使用" : "已过期"));
        }
        return Json.obj("earning_amount", Json.money(cu.earningBalance()), "earning_record", earnings,
                "bonus_record", bonuses, "coupon_record", coupons);
    }

    // ---- orders ----

    /**
     * A page of orders, newest first: the user's own in the current shop, or (customer_id) a customer's. status "0"
     * complete, "1" incomplete; old_type "1" with old material, "0" without; begin_dt/end_dt days included.
     * last_id is the last order shown; the reply's last_id is "" after the last page.
     */
    private Object orders(Call c) {
        String customerId = c.param("customer_id").trim();
        Customers.Customer cu = customerId.isEmpty() ? null : customer(c);
        String status = c.param("status").trim(), oldType = c.param("old_type").trim();
        if (!status.isEmpty() && !status.equals("0") && !status.equals("1")) throw ApiError.badParam("Unknown status");
        if (!oldType.isEmpty() && !oldType.equals("0") && !oldType.equals("1")) throw ApiError.badParam("Unknown old_type");
        LocalDate from = date(c.param("begin_dt"), "begin_dt"), to = date(c.param("end_dt"), "end_dt");
        if (from != null && to != null && from.isAfter(to)) throw ApiError.badParam("The start date is after the end date");

        List<Store.Sale> rows = new ArrayList<>();
        for (Store.Sale s : store.sales()) {
            if (cu != null ? !cu.id.equals(book().customerOf(s.id))
                    : !(s.userId.equals(c.user().id) && s.shopId.equals(c.shopId))) continue;
            if (!status.isEmpty() && book().isIncomplete(s.id) != status.equals("1")) continue;
            if (!oldType.isEmpty() && (s.old.signum() > 0) != oldType.equals("1")) continue;
            LocalDate day = s.time.toLocalDate();
            if ((from != null && day.isBefore(from)) || (to != null && day.isAfter(to))) continue;
            rows.add(s);
        }
        rows.sort(Comparator.comparing((Store.Sale s) -> s.time).thenComparing(s -> Integer.parseInt(s.id)).reversed());

        int start = 0;
        String lastId = c.param("last_id").trim();
        if (!lastId.isEmpty()) {
            start = rows.size();
            for (int i = 0; i < rows.size(); i++) if (rows.get(i).id.equals(lastId)) start = i + 1;
        }
        int end = Math.min(rows.size(), start + PAGE);
        List<JSONObject> list = new ArrayList<>();
        for (Store.Sale s : rows.subList(start, end)) {
            list.add(Json.obj("order_id", s.id, "order_sn", s.orderSn, "sale_time", s.time.format(SECOND),
                    "total_amount", Json.money(total(s)), "old_amount", Json.money(s.old),
                    "pay_amount", Json.money(s.pay.subtract(s.refund)), "url", ""));
        }
        return Json.obj("last_id", end < rows.size() ? rows.get(end - 1).id : "", "order_list", list);
    }

    private static BigDecimal total(Store.Sale s) {
        return s.pay.add(s.old).subtract(s.refund);
    }

    /** One order with its goods, the new goods of an exchange and the old material taken in. */
    private Object orderDetail(Call c) {
        String id = c.param("order_id").trim();
        Store.Sale sale = null;
        for (Store.Sale s : store.sales()) if (s.id.equals(id)) sale = s;
        Store.Shop shop = sale == null ? null : store.shop(sale.shopId);
        if (shop == null || !shop.merchantId.equals(c.user().merchantId)) throw ApiError.badParam("No such order");

        Customers.Order o = book().order(sale.id);
        List<Customers.Line> lines = new ArrayList<>(o.lines);
        List<Customers.OldLine> old = new ArrayList<>(o.oldLines);
        BigDecimal labels = BigDecimal.ZERO;
        List<JSONObject> goods = new ArrayList<>();
        for (Customers.Line l : lines) {
            labels = labels.add(l.labelPrice);
            goods.add(Json.obj("name", l.name, "stock_code", l.stockCode, "label_price", Json.money(l.labelPrice),
                    "pay_amount", Json.money(l.payAmount), "picture", "", "status", l.status, "goods_num", 1));
        }
        List<JSONObject> news = new ArrayList<>();
        for (Customers.NewLine n : o.newLines) {
            news.add(Json.obj("stock_code", n.stockCode, "goods_name", n.goodsName,
                    "depre_amount", Json.money(n.depreciation), "pay_amount", Json.money(n.payAmount)));
        }
        List<JSONObject> olds = new ArrayList<>();
        for (Customers.OldLine l : old) {
            olds.add(Json.obj("name", l.name, "gold_weight", l.goldWeight.toPlainString() + "g",
                    "old_amount", Json.money(l.amount)));
        }
        return Json.obj(
            "order_id", sale.id,
            "order_sn", sale.orderSn,
            "goods_num", String.valueOf(goods.size()),
            "order_amount", Json.money(total(sale)),
            "old_amount", Json.money(sale.old),
            "all_amount", Json.money(labels),
            "pay_amount", Json.money(sale.pay.subtract(sale.refund)),
            "sale_time", sale.time.format(SECOND),
            "goods_list", goods,
            "new_goods_list", news,
            "old_goods_list", olds);
    }
}
