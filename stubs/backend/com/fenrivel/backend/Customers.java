// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The merchant's customers: who looks after each one, their follow-up logs, bonus points, coupons and earnings,
 * and what the store's sales do not say about an order (its customer, whether it is still open, its lines).
 * One book per {@link Store}, reached with {@link #of(Store)} by every area that reads or writes customers
 * (customers, chat, sale, notifications, rewards, order records). Seeded around the store's today (see the
 * constructor).
 *
 * The book never calls the store while it holds its own lock, so handlers (which run under the store's lock) and
 * tests may both use it.
 */
public final class Customers {
    /** A customer of a merchant. sex "1" male, "0" female; level 1 (LV1) .. 5 (LV5). */
    public static final class Customer {
        public final String id, merchantId;
        public String shopId, guideId, name, telephone, sex, remark = "", headImgUrl = "";
        /** The day of birth, or null when not known. */
        public LocalDate birthday;
        public final LocalDate registered;
        public int level = 1;
        /** bind_status "1": the customer's membership is bound to the phone (full number shown, may be called). */
        public boolean bound;
        /** subscribe "1": follows the official account, so a message can reach them. */
        public boolean subscribed;
        /** The WeChat user ("0" = none). */
        public String wechatUserId = "0";
        /** The last contact through WeChat, or null. */
        public LocalDateTime lastWechat;
        /** Newest last. */
        public final List<Log> logs = new ArrayList<>();
        public final List<Bonus> bonuses = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<Earning> earnings = new ArrayList<>();
        /** Earnings deducted from sales at the counter. */
        public BigDecimal earningsSpent = BigDecimal.ZERO;

        Customer(String id, String merchantId, LocalDate registered) {
            this.id = id; this.merchantId = merchantId; this.registered = registered;
        }

        /** Bound, subscribed and on WeChat: a group message reaches them. */
        public boolean reachable() {
            return bound && subscribed && !"0".equals(wechatUserId);
        }

        /** What the earning plans paid in, less what sales deducted. */
        public BigDecimal earningBalance() {
            BigDecimal total = earningsSpent.negate();
            for (Earning e : earnings) total = total.add(e.balanceBonus);
            return total;
        }
    }

    /** A follow-up log entry. type "1" entered by the customer, "2" by a staff member, "3" by the system. */
    public static final class Log {
        public final String author, content, type, headImgUrl;
        public final LocalDateTime time;

        Log(String author, String content, String type, String headImgUrl, LocalDateTime time) {
            this.author = author; this.content = content; this.type = type; this.headImgUrl = headImgUrl; this.time = time;
        }
    }

    public static final class Bonus {
        public final LocalDate date;
        public final String comment;
        public final int points;

        Bonus(LocalDate date, String comment, int points) { this.date = date; this.comment = comment; this.points = points; }
    }

    /** A coupon the customer holds: savePrice off an order of at least threshold, until validUntil; used once. */
    public static final class Coupon {
        public final String code, name, subtitle, useRange;
        public final LocalDate validUntil;
        public final BigDecimal savePrice, threshold;
        public boolean used;

        Coupon(String code, String name, String subtitle, String useRange, LocalDate validUntil, String savePrice,
               String threshold) {
            this.code = code; this.name = name; this.subtitle = subtitle; this.useRange = useRange;
            this.validUntil = validUntil; this.savePrice = new BigDecimal(savePrice); this.threshold = new BigDecimal(threshold);
        }

        /** Not used and not expired on that day. */
        public boolean usable(LocalDate day) {
            return !used && !validUntil.isBefore(day);
        }
    }

    /** An earning plan on a purchase. status 1 earning, 2 paid out, 3 decreasing, 4 decreased, 5 ended. */
    public static final class Earning {
        public final String orderSn, goodsName, stageName;
        public final BigDecimal stageValue, balanceBonus;
        public final int incrDays, decrDays, status;

        Earning(String orderSn, String goodsName, String stageName, String stageValue, String balanceBonus,
                int incrDays, int decrDays, int status) {
            this.orderSn = orderSn; this.goodsName = goodsName; this.stageName = stageName;
            this.stageValue = new BigDecimal(stageValue); this.balanceBonus = new BigDecimal(balanceBonus);
            this.incrDays = incrDays; this.decrDays = decrDays; this.status = status;
        }
    }

    /** A line of an order: goods sold (status "1" sale, "3" return, "4" exchange, "6"/"7" old-material exchange). */
    public static final class Line {
        public final String name, stockCode, status;
        public final BigDecimal labelPrice, payAmount;

        public Line(String name, String stockCode, String status, String labelPrice, String payAmount) {
            this.name = name; this.stockCode = stockCode; this.status = status;
            this.labelPrice = new BigDecimal(labelPrice); this.payAmount = new BigDecimal(payAmount);
        }
    }

    /** New goods taken in an exchange: the depreciation of the old piece and what was paid. */
    public static final class NewLine {
        public final String goodsName, stockCode;
        public final BigDecimal depreciation, payAmount;

        public NewLine(String goodsName, String stockCode, String depreciation, String payAmount) {
            this.goodsName = goodsName; this.stockCode = stockCode;
            this.depreciation = new BigDecimal(depreciation); this.payAmount = new BigDecimal(payAmount);
        }
    }

    /** Old material taken in: name, gold weight in grams, amount deducted. */
    public static final class OldLine {
        public final String name;
        public final BigDecimal goldWeight, amount;

        public OldLine(String name, String goldWeight, String amount) {
            this.name = name; this.goldWeight = new BigDecimal(goldWeight); this.amount = new BigDecimal(amount);
        }
    }

    /** What the book knows about one store sale: its customer, whether it is open, the goods sold and taken in. */
    public static final class Order {
        public final String saleId;
        public String customerId;
        /** A deposit taken, goods not yet handed over. */
        public boolean incomplete;
        public final List<Line> lines = new ArrayList<>();
        public final List<NewLine> newLines = new ArrayList<>();
        public final List<OldLine> oldLines = new ArrayList<>();

        Order(String saleId) { this.saleId = saleId; }
    }

    public static final String[] LEVEL_NAMES = {"普通会员", "银卡会员", "金卡会员", "铂金会员", "钻石会员"};

    private static final Map<Store, Customers> BOOKS = Collections.synchronizedMap(new WeakHashMap<>());

    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private int nextId = 101;

    /** The book of that store's merchants (created and seeded on first use). */
    public static Customers of(Store store) {
        synchronized (BOOKS) {
            return BOOKS.computeIfAbsent(store, Customers::new);
        }
    }

    /**
     * Seeds merchant 1001: alice (11) looks after customers 101-112 (12, more than one page), bob (12) after 113-114,
     * carol (13) after 115-116 in the West store. Some were registered today, some have a birthday within the week,
     * some are bound, subscribed and on WeChat. The store's seeded sales 1, 2, 3, 4, 5, 7, 8, 9, 10 and 11 belong to
     * customers; sale 4 is a deposit (incomplete); sale 8 is an old-material exchange; the others have one line each
     * (old gold taken in at 400.00 a gram). 张伟 (101) and 王芳 (102) hold coupons and earnings.
     */
    private Customers(Store store) {
        LocalDate today = store.today();
        // id order: name, phone, sex, guide, shop, level, bound, subscribed, WeChat, registered days ago, birthday in days
        Object[][] seed = {
            {"张伟", "13800000101", "1", "11", "1", 3, true, true, true, 200, 3},
            {"王芳", "13800000102", "0", "11", "1", 4, true, true, true, 0, 40},
            {"李娜", "13800000103", "0", "11", "1", 1, false, false, false, 0, 1},
            {"刘洋", "13800000104", "1", "11", "1", 2, true, false, true, 30, 100},
            {"陈静", "13800000105", "0", "11", "1", 2, true, true, true, 60, 6},
            {"杨磊", "13800000106", "1", "11", "1", 1, false, true, true, 90, 200},
            {"赵敏", "13800000107", "0", "11", "1", 5, true, true, true, 365, 150},
            {"黄强", "13800000108", "1", "11", "1", 3, true, false, false, 10, 90},
            {"周杰", "13800000109", "1", "11", "1", 1, false, false, false, 5, 300},
            {"吴婷", "13800000110", "0", "11", "1", 2, true, true, true, 15, 8},
            {"徐刚", "13800000111", "1", "11", "1", 1, true, true, true, 45, 60},
            {"孙丽", "13800000112", "0", "11", "1", 1, false, false, false, 3, 20},
            {"马超", "13800000113", "1", "12", "1", 2, true, true, true, 120, 30},
            {"朱琳", "13800000114", "0", "12", "1", 1, false, false, false, 1, 2},
            {"胡军", "13800000115", "1", "13", "2", 2, true, true, true, 50, 70},
            {"郭燕", "13800000116", "0", "13", "2", 3, true, false, true, 80, 5},
        };
        for (Object[] s : seed) {
            Customer c = add("1001", (String) s[4], (String) s[3], (String) s[0], (String) s[1], (String) s[2],
                    today.minusDays((Integer) s[9]));
            c.level = (Integer) s[5];
            c.bound = (Boolean) s[6];
            c.subscribed = (Boolean) s[7];
            c.wechatUserId = (Boolean) s[8] ? "u" + c.id : "0";
            c.birthday = today.plusDays((Integer) s[10]).minusYears(30 + Integer.parseInt(c.id) % 20);
            if ((Boolean) s[8]) c.lastWechat = today.minusDays(Integer.parseInt(c.id) % 7).atTime(9 + Integer.parseInt(c.id) % 9, 30);
        }

        Customer zhang = customers.get("101");
        zhang.remark = "喜欢足金手镯";
        zhang.logs.add(new Log("张伟", "想看看新款手镯", "1", "", today.minusDays(5).atTime(20, 12)));
        zhang.logs.add(new Log("Alice Wang", "已电话回访，周末到店", "2", "", today.minusDays(3).atTime(10, 5)));
        zhang.bonuses.add(new Bonus(today.minusDays(9), "消费赠送积分", 780));
        zhang.bonuses.add(new Bonus(today.minusDays(2), "积分兑换礼品", -100));
        zhang.coupons.add(new Coupon("CP0001", "满1000减100", "全场通用", "黄金饰品", today.plusDays(30), "100", "1000"));
        zhang.coupons.add(new Coupon("CP0002", "生日券", "生日当月可用", "全部商品", today.plusDays(10), "50", "0"));
        Customer wang = customers.get("102");
        wang.coupons.add(new Coupon("CP0003", "满1000减100", "全场通用", "全部商品", today.plusDays(30), "100", "1000"));
        wang.coupons.add(new Coupon("CP0004", "满5000减300", "全场通用", "全部商品", today.plusDays(30), "300", "5000"));
        wang.coupons.add(new Coupon("CP0005", "满100减50", "限时", "全部商品", today.minusDays(1), "50", "100"));
        wang.coupons.add(new Coupon("CP0006", "满200减20", "全场通用", "全部商品", today.plusDays(30), "20", "200"));
        wang.coupons.get(3).used = true;

        // the store's seeded sales, in its seeding order
        List<Store.Sale> sales = store.sales();
        String[] owners = {"101", "113", "115", "102", "113", null, "105", "101", "114", "116", "107"};
        for (int i = 0; i < owners.length && i < sales.size(); i++) {
            if (owners[i] != null) order(sales.get(i).id).customerId = owners[i];
        }
        if (sales.size() > 7) {
            order(sales.get(3).id).incomplete = true;
            Store.Sale exchange = sales.get(7);
            Order o = order(exchange.id);
            o.lines.add(new Line("足金手镯", "G0008001", "6", "9980.00", "7800.00"));
            o.newLines.add(new NewLine("足金手镯", "G0008001", "2000.00", "7800.00"));
            o.oldLines.add(new OldLine("旧金项链", "5.00", "2000.00"));
            zhang.earnings.add(new Earning(exchange.orderSn, "足金手镯", "第一阶段", "7800.00", "78.00", 9, 0, 1));
            zhang.earnings.add(new Earning(sales.get(0).orderSn, "足金吊坠", "第二阶段", "3280.00", "12.50", 30, 4, 4));
            wang.earnings.add(new Earning(sales.get(3).orderSn, "足金项链", "第一阶段", "2150.00", "150.00", 20, 0, 1));
        }
        for (int i = 0; i < owners.length && i < sales.size(); i++) {
            Store.Sale s = sales.get(i);
            Order o = order(s.id);
            if (!o.lines.isEmpty()) continue;
            String code = String.format("G%04d001", Integer.parseInt(s.id));
            if (s.refund.signum() > 0) {
                o.lines.add(new Line("黄金饰品", code, "3", s.refund.toPlainString(), s.refund.negate().toPlainString()));
            } else {
                o.lines.add(new Line("黄金饰品", code, s.old.signum() > 0 ? "6" : "1", s.pay.add(s.old).toPlainString(), s.pay.toPlainString()));
            }
            if (s.old.signum() > 0) {
                o.oldLines.add(new OldLine("旧金", s.old.divide(new BigDecimal("400"), 2, java.math.RoundingMode.HALF_UP).toPlainString(),
                        s.old.toPlainString()));
            }
        }
    }

    // ---- customers ----

    /** The customer with that id, or null. */
    public synchronized Customer find(String id) {
        return id == null ? null : customers.get(id.trim());
    }

    /** The merchant's customer with that phone number, or null. */
    public synchronized Customer findByPhone(String merchantId, String telephone) {
        if (telephone == null || telephone.trim().isEmpty()) return null;
        for (Customer c : customers.values()) {
            if (c.merchantId.equals(merchantId) && c.telephone.equals(telephone.trim())) return c;
        }
        return null;
    }

    /** The customers a staff member looks after, in the order they were added. */
    public synchronized List<Customer> ofGuide(String userId) {
        List<Customer> list = new ArrayList<>();
        for (Customer c : customers.values()) if (c.guideId.equals(userId)) list.add(c);
        return list;
    }

    /** Adds a customer (level 1, not bound, not on WeChat) looked after by guideId in shopId. */
    public synchronized Customer add(String merchantId, String shopId, String guideId, String name, String telephone,
                                     String sex, LocalDate registered) {
        Customer c = new Customer(String.valueOf(nextId++), merchantId, registered);
        c.shopId = shopId;
        c.guideId = guideId;
        c.name = name;
        c.telephone = telephone;
        c.sex = sex;
        customers.put(c.id, c);
        return c;
    }

    /** Adds a log entry to the customer; type "1" customer, "2" staff, "3" system. */
    public synchronized Log addLog(Customer c, String author, String content, String type, String headImgUrl,
                                   LocalDateTime time) {
        Log log = new Log(author, content, type, headImgUrl == null ? "" : headImgUrl, time);
        c.logs.add(log);
        return log;
    }

    // ---- orders ----

    /** What the book holds about that store sale (an empty record the first time). */
    public synchronized Order order(String saleId) {
        return orders.computeIfAbsent(saleId, Order::new);
    }

    /** Records that the store sale was made to the customer. */
    public synchronized void linkOrder(String saleId, String customerId) {
        order(saleId).customerId = customerId;
    }

    /** The customer of that store sale, or null. */
    public synchronized String customerOf(String saleId) {
        Order o = orders.get(saleId);
        return o == null ? null : o.customerId;
    }

    public synchronized boolean isIncomplete(String saleId) {
        Order o = orders.get(saleId);
        return o != null && o.incomplete;
    }

    /** What the customer paid over the given sales (refunds deducted). */
    public BigDecimal consumption(Customer c, List<Store.Sale> sales) {
        BigDecimal total = BigDecimal.ZERO;
        for (Store.Sale s : sales) {
            if (c.id.equals(customerOf(s.id))) total = total.add(s.pay).subtract(s.refund);
        }
        return total;
    }
}
