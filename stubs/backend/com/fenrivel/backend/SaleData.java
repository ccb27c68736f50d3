// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The sale area's own data: the goods on each shop's counter (with their stock) and the staff allowed to sell. The
 * customers, their coupons and earnings are the store's customer book ({@link Customers}). Seeded in the
 * constructor; SaleApi reads and changes it under the backend's store lock.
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

    private final Map<String, Goods> goods = new LinkedHashMap<>();
    /** Ids of the users whose sale index says isAuth 1. */
    public final Set<String> sellers = new LinkedHashSet<>();

    /**
     * Seeds: East store (1) goods G1001 bangle by gram (stock 3, staff % floor 90), G1002 pendant by gram with a
     * fixed 95 % activity, P2001 ring by piece (stock 2, floor 85), G1003 sold out; West store (2) G2001. alice and
     * bob may sell; carol may not.
     */
    public SaleData() {
        addGoods(new Goods("801", "1", "G1001", "足金手镯", "1", "10.00", "450.00", "1", "20.00", "0", 3)).minDiscount = "90";
        addGoods(new Goods("802", "1", "G1002", "足金吊坠", "1", "2.50", "450.00", "2", "80.00", "0", 1)).minActDiscount = "95";
        addGoods(new Goods("803", "1", "P2001", "18K钻石戒指", "2", "2.10", "0", "2", "0", "3280.00", 2)).minDiscount = "85";
        addGoods(new Goods("804", "1", "G1003", "足金耳钉", "1", "1.20", "450.00", "2", "50.00", "0", 0));
        addGoods(new Goods("805", "2", "G2001", "足金转运珠", "1", "1.80", "450.00", "2", "60.00", "0", 5));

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
}
