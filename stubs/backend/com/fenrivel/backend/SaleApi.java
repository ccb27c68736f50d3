// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Sale and checkout: Customer/GetSaleIndex, Goods/saleSearchGoods, Customer/saleCustomerSearch,
 * Customer/AddCustomer (sale_type 1), Goods/getCouponDetail and Goods/commitSaleOrder: goods from the catalogue
 * ({@link GoodsCatalog}), sellers from {@link SaleData}, customers, their coupons and earnings from the customer book
 * ({@link Customers}). A committed order takes the goods out of stock in the catalogue (the goods tile shows it), marks
 * them sold in the shop's open stock checks ({@link StockData#sold}), uses the coupon or the earnings it deducts, and is
 * recorded as a store sale (Store.addSale) with its customer and goods lines, so the sales board, Mine and the order
 * records show it.
 */
public final class SaleApi implements Area {
    static final String NO_SALE_AUTH = "300001";
    static final String NO_SUCH_GOODS = "300002";
    static final String OUT_OF_STOCK = "300003";
    static final String CUSTOMER_EXISTS = "300004";
    static final String BAD_DEDUCTION = "300005";
    private static final BigDecimal HUNDRED = BigDecimal.valueOf(100);

    private final Backend backend;
    private final Store store;
    private final SaleData data;

    public SaleApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store();
        this.data = new SaleData();
    }

    private Customers book() {
        return Customers.of(store);
    }

    @Override
    public void register(Routes routes) {
        routes.form("Customer", "GetSaleIndex", this::index)
              .form("Goods", "saleSearchGoods", this::searchGoods)
              .form("Customer", "saleCustomerSearch", this::searchCustomer)
              .form("Customer", "AddCustomer", this::addCustomer)
              .form("Goods", "getCouponDetail", this::coupons)
              .form("Goods", "commitSaleOrder", this::commit);
    }

    private Object index(Call c) {
        return Json.obj("isAuth", data.sellers.contains(c.user().id) ? 1 : 0);
    }

    private GoodsCatalog.Item goods(Call c, String stockCode) {
        GoodsCatalog.Item g = GoodsCatalog.of(store).byCode(c.shopId, stockCode.trim());
        if (g == null) throw new ApiError(NO_SUCH_GOODS, "未找到该商品");
        return g;
    }

    private Object searchGoods(Call c) {
        GoodsCatalog.Item g = goods(c, c.param("barcode"));
        if (g.stockNum <= 0) throw new ApiError(OUT_OF_STOCK, "该商品已售罄");
        return Json.obj("goods", Json.obj(
            "id", g.id, "goods_id", g.id, "stock_code", g.stockCode, "goods_name", g.name,
            "pic_url", GoodsApi.url(backend, g.picture),
            "gold_weight", g.goldWeight.toPlainString(),
            "sale_charge_type", g.chargeType, "sale_labour_charge_type", g.labourChargeType,
            "gold_price", g.goldPrice.toPlainString(), "sale_labour_unit_price", g.labourUnitPrice.toPlainString(),
            "label_price", Json.money(g.labelPrice), "sale_labour_price", Json.money(g.labourPrice()),
            "price_discount_amount", 0,
            "act_discount", "100", "min_act_discount", g.minActDiscount,
            "discount", "100", "min_discount", g.minDiscount,
            "total_num", String.valueOf(g.stockNum)));
    }

    /** The customer form: filled and read-only for a customer found by phone, else empty with the phone typed. */
    private Object searchCustomer(Call c) {
        String phone = c.param("telephone").trim();
        Customers.Customer found = book().findByPhone(c.user().merchantId, phone);
        String edit = found == null ? "0" : "1";
        Store.Shop shop = found == null ? null : store.shop(found.shopId);
        List<JSONObject> rows = new ArrayList<>();
        rows.add(row("姓名", "请输入顾客姓名", "1", "name", "1", edit, found == null ? null : found.name));
        rows.add(row("手机号码", "请输入手机号码", "1", "telephone", "1", edit, found == null ? phone : found.telephone));
        rows.add(row("性别", "请选择性别", "0", "sex", "3", edit, found == null ? null
                : "1".equals(found.sex) ? "男" : "0".equals(found.sex) ? "女" : ""));
        rows.add(row("生日", "请选择生日", "0", "birthday", "2", edit, found == null ? null
                : found.birthday == null ? "" : found.birthday.toString()));
        rows.add(row("所属门店", "请选择门店", "0", "merchant_shop_name", "4", edit, found == null ? null
                : shop == null ? "" : shop.name));
        List<JSONObject> shops = new ArrayList<>();
        for (Store.Shop s : store.shopsOf(c.user())) shops.add(Json.obj("name", s.name));
        JSONObject reply = Json.obj("list", rows, "merchant_shop_list", shops);
        if (found != null) reply.put("customer", customer(found));
        return reply;
    }

    private static JSONObject row(String title, String subTitle, String star, String server, String type,
                                  String hidden, String content) {
        JSONObject row = Json.obj("title", title, "subTitle", subTitle, "hint", "", "star", star,
                "server", server, "type", type, "isHiddern", hidden);
        if (content != null) row.put("content", content);
        return row;
    }

    private static JSONObject customer(Customers.Customer c) {
        return Json.obj("id", c.id, "telephone", c.telephone, "name", c.name, "level", "LV" + c.level,
                "level_name", Customers.LEVEL_NAMES[c.level - 1], "earning_amount", Json.money(c.earningBalance()),
                "union_customer_id", "", "union_customer_name", "", "union_customer_telephone", "");
    }

    private Object addCustomer(Call c) {
        // the same call without sale_type is the customer form's (EditCustomer)
        if (!"1".equals(c.param("sale_type"))) return new CustomersApi(backend).addCustomer(c);
        String phone = c.param("telephone").trim(), name = c.param("name").trim();
        if (name.isEmpty()) throw ApiError.badParam("请输入顾客姓名");
        if (!phone.matches("1\\d{10}")) throw ApiError.badParam("请输入11位手机号码");
        Store.User me = c.user();
        if (book().findByPhone(me.merchantId, phone) != null) throw new ApiError(CUSTOMER_EXISTS, "该手机号已是顾客");
        String sex = c.param("sex").trim(), shopName = c.param("merchant_shop_name").trim(), shopId = c.shopId;
        for (Store.Shop s : store.shopsOf(me)) if (s.name.equals(shopName)) shopId = s.id;
        Customers.Customer added = book().add(me.merchantId, shopId, me.id, name, phone,
                sex.isEmpty() ? "" : CustomersApi.sex(sex), store.today());
        added.birthday = CustomersApi.date(c.param("birthday"), "birthday");
        book().addLog(added, me.realName, "新建客户", "3", "", store.today().atTime(LocalTime.now().withNano(0)));
        return Json.obj("info", customer(added));
    }

    private Customers.Customer knownCustomer(Call c, String id) {
        Customers.Customer cu = book().find(id);
        if (cu == null || !cu.merchantId.equals(c.user().merchantId)) throw ApiError.badParam("顾客不存在");
        return cu;
    }

    private static BigDecimal amount(Call c, String key) {
        String s = c.param(key).trim();
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private static BigDecimal sum(JSONArray goods) {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < goods.size(); i++) total = total.add(goods.getJSONObject(i).getBigDecimal("total_amount"));
        return total;
    }

    /** The customer's coupons usable on these goods: unused, not expired, total at least the threshold. */
    private Object coupons(Call c) {
        Customers.Customer cu = knownCustomer(c, c.param("customer_id"));
        BigDecimal total = sum(c.array("goods_info"));
        List<JSONObject> info = new ArrayList<>();
        for (Customers.Coupon cp : cu.coupons) {
            if (!cp.usable(store.today()) || total.compareTo(cp.threshold) < 0) continue;
            info.add(Json.obj("id", cp.code, "sale_price", cp.savePrice.toPlainString(), "end_time", cp.validUntil.toString(),
                    "app_content", Json.obj("coupon_name", cp.name, "content", "满" + cp.threshold + "元可用",
                            "price_content", "¥" + cp.savePrice, "sub_title", "券码 " + cp.code)));
        }
        return Json.obj("info", info);
    }

    private Object commit(Call c) {
        if (!data.sellers.contains(c.user().id)) throw new ApiError(NO_SALE_AUTH, "该账号没有权限!");
        JSONArray goods = c.array("goods");
        if (goods.isEmpty()) throw ApiError.badParam("请添加商品");
        for (int i = 0; i < goods.size(); i++) {
            JSONObject line = goods.getJSONObject(i);
            GoodsCatalog.Item g = goods(c, line.getString("stock_code"));
            int num = line.getIntValue("goods_num");
            if (num < 1 || num > g.stockNum) throw new ApiError(OUT_OF_STOCK, g.stockCode + " 库存不足");
            BigDecimal act = line.getBigDecimal("act_discount"), staff = line.getBigDecimal("discount");
            if (act.compareTo(HUNDRED) > 0 || act.compareTo(new BigDecimal(g.minActDiscount)) < 0) {
                throw ApiError.badParam(g.stockCode + " 活动折扣不在允许范围");
            }
            if (staff.compareTo(HUNDRED) > 0 || staff.compareTo(new BigDecimal(g.minDiscount)) < 0) {
                throw ApiError.badParam(g.stockCode + " 员工折扣低于最低折扣");
            }
        }
        BigDecimal total = sum(goods);
        BigDecimal coupon = amount(c, "coupon_amount"), earning = amount(c, "earning_amount"), erase = amount(c, "earse_amount");
        String customerId = c.param("customer_id").trim(), couponId = c.param("coupon_id").trim();
        Customers.Customer cu = customerId.isEmpty() ? null : knownCustomer(c, customerId);
        Customers.Coupon cp = null;
        if (cu != null) for (Customers.Coupon k : cu.coupons) if (k.code.equals(couponId)) cp = k;
        BigDecimal deduction = coupon.add(earning).add(erase);
        if (cu == null && deduction.signum() != 0) throw new ApiError(BAD_DEDUCTION, "散客不能使用优惠");
        if (!couponId.isEmpty() && (cp == null || !cp.usable(store.today())
                || total.compareTo(cp.threshold) < 0 || coupon.compareTo(cp.savePrice) > 0)) {
            throw new ApiError(BAD_DEDUCTION, "优惠券不可用");
        }
        if (cu != null && earning.compareTo(cu.earningBalance()) > 0) throw new ApiError(BAD_DEDUCTION, "收益余额不足");
        if (deduction.signum() < 0 || deduction.compareTo(total) > 0) throw new ApiError(BAD_DEDUCTION, "优惠金额超过订单金额");

        Store.Sale sale = store.addSale(c.shopId, c.user().id, store.today().atTime(LocalTime.now()),
                Json.money(total.subtract(deduction)), "0", "0");
        Customers.Order order = book().order(sale.id);
        for (int i = 0; i < goods.size(); i++) {
            JSONObject line = goods.getJSONObject(i);
            GoodsCatalog.Item g = goods(c, line.getString("stock_code"));
            int num = line.getIntValue("goods_num");
            GoodsCatalog.of(store).sell(g, num, c.user(), sale.orderSn);
            StockData.of(store).sold(g);
            order.lines.add(new Customers.Line(g.name, g.stockCode, "1",
                    Json.money(g.labelPrice.multiply(BigDecimal.valueOf(num))),
                    Json.money(line.getBigDecimal("total_amount"))));
        }
        if (cp != null) cp.used = true;
        if (cu != null) {
            cu.earningsSpent = cu.earningsSpent.add(earning);
            book().linkOrder(sale.id, cu.id);
        }
        return null;
    }
}
