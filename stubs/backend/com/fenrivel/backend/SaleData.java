// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The sale area's own data: the goods on each shop's counter (with their stock), the merchant's customers (with
 * their earnings balance), the customers' coupons, and the staff allowed to sell. Seeded in the constructor;
 * SaleApi reads and changes it under the backend's store lock.
 */
public final class SaleData {
    /** A goods item for sale. chargeType "1" = priced by gram (gold price x weight), "2" = by piece (fixed price). */
    public static final class Goods {
        public final String id, shopId, stockCode, name, chargeType, labourChargeType;
        public final BigDecimal goldWeight, goldPrice, labourUnitPrice, piecePrice;
        /** Lowest activity % the goods may be sold at ("0" = no activity); lowest staff % ("0" = no floor). */
        public String minActDiscount = "0", minDiscount = "0";
        public int stock;

        Goods(String id, String shopId, String stockCode, String name, String chargeType, String goldWeight,
              String goldPrice, String labourChargeType, String labourUnitPrice, String piecePrice, int stock) {
            this.id = id; this.shopId = shopId; this.stockCode = stockCode; this.name = name;
            this.chargeType = chargeType; this.goldWeight = new BigDecimal(goldWeight);
            this.goldPrice = new BigDecimal(goldPrice); this.labourChargeType = labourChargeType;
            this.labourUnitPrice = new BigDecimal(labourUnitPrice); this.piecePrice = new BigDecimal(piecePrice);
            this.stock = stock;
        }

        /** The label price: gold price x weight by gram, the fixed price by piece. */
        public BigDecimal labelPrice() {
            return "1".equals(chargeType) ? goldPrice.multiply(goldWeight) : piecePrice;
        }

        /** Labour: unit price x weight when labour is charged by gram ("1"), else the unit price. */
        public BigDecimal labourPrice() {
            return "1".equals(labourChargeType) ? labourUnitPrice.multiply(goldWeight) : labourUnitPrice;
        }
    }

    public static final class Customer {
        public final String id;
        public String telephone, name, sex = "", birthday = "", shopName = "", level = "LV1", levelName = "普通会员";
        public BigDecimal earnings = BigDecimal.ZERO;

        Customer(String id, String telephone, String name) {
            this.id = id; this.telephone = telephone; this.name = name;
        }
    }

    /** A coupon of one customer: amount off an order of at least threshold, until endDate; used once. */
    public static final class Coupon {
        public final String id, customerId, name;
        public final BigDecimal threshold, amount;
        public final LocalDate endDate;
        public boolean used;

        Coupon(String id, String customerId, String name, String threshold, String amount, LocalDate endDate) {
            this.id = id; this.customerId = customerId; this.name = name;
            this.threshold = new BigDecimal(threshold); this.amount = new BigDecimal(amount); this.endDate = endDate;
        }
    }

    private final Map<String, Goods> goods = new LinkedHashMap<>();
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    /** Ids of the users whose sale index says isAuth 1. */
    public final Set<String> sellers = new LinkedHashSet<>();
    private int nextCustomerId = 600;

    /**
     * Seeds: East store (1) goods G1001 bangle by gram (stock 3, staff % floor 90), G1002 pendant by gram with a
     * fixed 95 % activity, P2001 ring by piece (stock 2, floor 85), G1003 sold out; West store (2) G2001. Customers
     * 13900001111 Wang Fang (LV3, earnings 150.00, coupons 100 off 1000 and 300 off 5000, one expired, one used)
     * and 13900002222 Li Ming (LV1, no earnings). alice and bob may sell; carol may not.
     */
    public SaleData(LocalDate today) {
        addGoods(new Goods("801", "1", "G1001", "足金手镯", "1", "10.00", "450.00", "1", "20.00", "0", 3)).minDiscount = "90";
        addGoods(new Goods("802", "1", "G1002", "足金吊坠", "1", "2.50", "450.00", "2", "80.00", "0", 1)).minActDiscount = "95";
        addGoods(new Goods("803", "1", "P2001", "18K钻石戒指", "2", "2.10", "0", "2", "0", "3280.00", 2)).minDiscount = "85";
        addGoods(new Goods("804", "1", "G1003", "足金耳钉", "1", "1.20", "450.00", "2", "50.00", "0", 0));
        addGoods(new Goods("805", "2", "G2001", "足金转运珠", "1", "1.80", "450.00", "2", "60.00", "0", 5));

        Customer wang = addCustomer(new Customer("501", "13900001111", "王芳"));
        wang.level = "LV3";
        wang.levelName = "金卡会员";
        wang.earnings = new BigDecimal("150.00");
        wang.sex = "女";
        wang.shopName = "East store";
        addCustomer(new Customer("502", "13900002222", "李明")).shopName = "East store";

        addCoupon(new Coupon("9001", "501", "满1000减100", "1000", "100", today.plusDays(30)));
        addCoupon(new Coupon("9002", "501", "满5000减300", "5000", "300", today.plusDays(30)));
        addCoupon(new Coupon("9003", "501", "满100减50", "100", "50", today.minusDays(1)));
        addCoupon(new Coupon("9004", "501", "满200减20", "200", "20", today.plusDays(30))).used = true;

        sellers.add("11");
        sellers.add("12");
    }

    public Goods addGoods(Goods g) {
        goods.put(g.shopId + "/" + g.stockCode, g);
        return g;
    }

    /** The goods with that stock code in the shop, or null. */
    public Goods goods(String shopId, String stockCode) {
        return goods.get(shopId + "/" + stockCode);
    }

    public Customer addCustomer(Customer c) {
        customers.put(c.id, c);
        return c;
    }

    /** A new customer with the next free id. */
    public Customer newCustomer(String telephone, String name) {
        return addCustomer(new Customer(String.valueOf(nextCustomerId++), telephone, name));
    }

    public Customer customer(String id) {
        return customers.get(id);
    }

    public Customer customerByPhone(String telephone) {
        for (Customer c : customers.values()) if (c.telephone.equals(telephone)) return c;
        return null;
    }

    public Coupon addCoupon(Coupon c) {
        coupons.put(c.id, c);
        return c;
    }

    public Coupon coupon(String id) {
        return coupons.get(id);
    }

    /** The customer's unused coupons valid on that day, oldest first. */
    public List<Coupon> validCoupons(String customerId, LocalDate day) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons.values()) {
            if (c.customerId.equals(customerId) && !c.used && !c.endDate.isBefore(day)) list.add(c);
        }
        return list;
    }
}
