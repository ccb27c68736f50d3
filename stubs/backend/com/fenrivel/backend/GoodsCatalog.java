// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The goods of each shop (one record each, read and changed by the goods, sale and stock-check areas), the counters
 * they stand on, the attributes they are searched by, their logs and pictures, and each user's online showcase and
 * posters. One catalogue belongs to each Store ({@link #of}), seeded when first asked for; it is read and changed
 * under the store's lock like the store itself.
 */
public final class GoodsCatalog {
    /** A showcase holds at most this many goods. */
    public static final int SHOWCASE_MAX = 20;
    public static final String[] STATUS_NAMES = {"", "In stock", "Sold", "In transfer", "In repair", "On display",
        "Reserved", "Lent out", "Returned"};
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Today's gold price per gram, for the goods sold by gram. */
    public static final BigDecimal GOLD_PRICE = new BigDecimal("450.00");

    /** A counter or safe of a shop; a stock check covers one or more of them. */
    public static final class Library {
        public final String id, shopId, name;

        Library(String id, String shopId, String name) { this.id = id; this.shopId = shopId; this.name = name; }
    }

    /** A search attribute: type "1" picks from values, "2" takes a min-max range of a figure. */
    public static final class Attribute {
        public final String id, name, type;
        /** id, name pairs (type "1"). */
        public final List<String[]> values = new ArrayList<>();

        Attribute(String id, String name, String type, String... idNames) {
            this.id = id; this.name = name; this.type = type;
            for (int i = 0; i + 1 < idNames.length; i += 2) values.add(new String[] {idNames[i], idNames[i + 1]});
        }

        public String valueName(String valueId) {
            for (String[] v : values) if (v[0].equals(valueId)) return v[1];
            return "";
        }
    }

    public static final class Log {
        public final String adminName, content, addTime, type, headImgUrl;

        Log(String adminName, String content, LocalDateTime time, String type, String headImgUrl) {
            this.adminName = adminName; this.content = content; this.addTime = time.format(TIME);
            this.type = type; this.headImgUrl = headImgUrl;
        }
    }

    public static final class Item {
        public final String id, shopId, stockCode, name, categoryId, materialId;
        public BigDecimal goldWeight, labelPrice;
        public int stockNum;
        /** "1" one item per code, "2" one code for several items (no detail from the showcase). */
        public String stockType = "1";
        public String status = "1", library, description;
        /** The counter it stands on and its goods type (what a stock check is chosen by). */
        public String libraryId, typeId;
        /** Gross weight (gold and stones) and stone weight. */
        public BigDecimal weight, stoneWeight;
        /** Sale: "1" priced by gram (gold price x gold weight), "2" by piece (the label price); labour likewise. */
        public String chargeType = "2", labourChargeType = "2";
        public BigDecimal goldPrice = BigDecimal.ZERO, labourUnitPrice = BigDecimal.ZERO;
        /** Lowest activity % the goods may be sold at ("0" = no activity); lowest staff % ("0" = no floor). */
        public String minActDiscount = "0", minDiscount = "0";
        /** The picture's key or URL; "" = none. */
        public String picture = "";
        public LocalDateTime updatedAt;
        public final List<String> statusList = new ArrayList<>();
        /** Newest first. */
        public final List<Log> logs = new ArrayList<>();

        Item(String id, String shopId, String stockCode, String name, String categoryId, String materialId) {
            this.id = id; this.shopId = shopId; this.stockCode = stockCode; this.name = name;
            this.categoryId = categoryId; this.materialId = materialId;
        }

        public String statusName() { return STATUS_NAMES[Integer.parseInt(status)]; }

        /** Labour: unit price x gold weight when charged by gram ("1"), else the unit price. */
        public BigDecimal labourPrice() {
            BigDecimal p = "1".equals(labourChargeType) ? labourUnitPrice.multiply(goldWeight) : labourUnitPrice;
            return p.setScale(2, RoundingMode.HALF_UP);
        }
    }

    /** An item put in a showcase: the goods as they were then (the count follows the goods' stock). */
    public static final class ShowcaseItem {
        public final String id;
        public final Item goods;
        public final String goodsName, stockCode, picture;
        public final BigDecimal goldWeight, labelPrice;

        ShowcaseItem(String id, Item goods) {
            this.id = id; this.goods = goods; this.goodsName = goods.name; this.stockCode = goods.stockCode;
            this.picture = goods.picture; this.goldWeight = goods.goldWeight; this.labelPrice = goods.labelPrice;
        }

        public boolean soldOut() { return goods.stockNum <= 0; }
    }

    public static final class Showcase {
        public String name;
        public final List<ShowcaseItem> items = new ArrayList<>();

        Showcase(String name) { this.name = name; }

        public boolean holds(Item goods) {
            return items.stream().anyMatch(i -> i.goods == goods);
        }
    }

    public static final class Poster {
        public final String id, userId, slogan;
        public final List<ShowcaseItem> items;

        Poster(String id, String userId, String slogan, List<ShowcaseItem> items) {
            this.id = id; this.userId = userId; this.slogan = slogan; this.items = items;
        }
    }

    private static final Map<Store, GoodsCatalog> CATALOGS = new WeakHashMap<>();

    public final List<Attribute> attributes = new ArrayList<>();
    public final Map<String, Library> libraries = new LinkedHashMap<>();
    /** Goods type id → name. */
    public final Map<String, String> types = new LinkedHashMap<>();
    private final Map<String, Item> items = new LinkedHashMap<>();
    private final Map<String, Showcase> showcases = new LinkedHashMap<>();
    private final Map<String, Poster> posters = new LinkedHashMap<>();
    private int nextId = 1;

    /** The store's catalogue, seeded on first use. */
    public static GoodsCatalog of(Store store) {
        synchronized (CATALOGS) {
            return CATALOGS.computeIfAbsent(store, GoodsCatalog::new);
        }
    }

    /**
     * Seeds the attributes category, material (picked from lists), gold weight and label price (ranges); the
     * counters (East store: 1 Counter A, 2 Counter B, 4 Counter C; West store: 3 Window) and goods types; 14 goods in
     * shop "1" FR0001..FR0014 (FR0009 sold, FR0012 one code for 5 items, FR0006/FR0010/FR0013 without a picture) and
     * FW0001 in shop "2". Pure gold sells by gram at {@link #GOLD_PRICE} with labour by gram, the rest by piece;
     * FR0008 has a fixed 95 % activity, FR0011 and FR0012 staff % floors. alice's showcase holds FR0001, FR0002 and
     * the sold FR0009.
     */
    private GoodsCatalog(Store store) {
        attributes.add(new Attribute("1", "Category", "1", "1", "Rings", "2", "Necklaces", "3", "Bangles",
                "4", "Earrings", "5", "Pendants"));
        attributes.add(new Attribute("2", "Material", "1", "1", "Pure gold", "2", "18K gold", "3", "Platinum"));
        attributes.add(new Attribute("3", "Gold weight", "2"));
        attributes.add(new Attribute("4", "Label price", "2"));
        for (String[] l : new String[][] {{"1", "1", "Counter A"}, {"2", "1", "Counter B"}, {"3", "2", "Window"},
                {"4", "1", "Counter C"}}) {
            libraries.put(l[0], new Library(l[0], l[1], l[2]));
        }
        types.put("1", "Gold");
        types.put("2", "Platinum and K gold");
        types.put("3", "Pearl");

        Object[][] seed = { // code, name, category, material, gold and stone weight, price by piece, stock, status,
                            // days since update, counter, type
            {"FR0001", "Classic gold ring", "1", "1", "3.52", "0", null, 1, "1", 1, "1", "1"},
            {"FR0002", "Heart pendant", "5", "2", "1.86", "0", "1580.00", 1, "5", 2, "4", "2"},
            {"FR0003", "Twisted bangle", "3", "1", "18.20", "0", null, 1, "1", 3, "4", "1"},
            {"FR0004", "Pearl earrings", "4", "2", "2.40", "0.70", "1260.00", 1, "1", 4, "2", "3"},
            {"FR0005", "Rope necklace", "2", "1", "9.75", "0", null, 1, "6", 5, "1", "1"},
            {"FR0006", "Platinum band", "1", "3", "4.10", "0", "3320.00", 1, "1", 6, "2", "2"},
            {"FR0007", "Lotus pendant", "5", "1", "2.95", "0", null, 1, "4", 7, "4", "1"},
            {"FR0008", "Child bangle", "3", "1", "7.60", "0", null, 1, "1", 8, "4", "1"},
            {"FR0009", "Snake chain", "2", "3", "6.30", "0", "4880.00", 0, "2", 4, "2", "2"},
            {"FR0010", "Stud earrings", "4", "1", "1.20", "0", null, 1, "3", 10, "4", "1"},
            {"FR0011", "Wedding ring", "1", "2", "2.88", "0.20", "2650.00", 1, "1", 11, "2", "2"},
            {"FR0012", "Lucky beads", "5", "1", "0.98", "0", null, 5, "1", 12, "1", "1"},
            {"FR0013", "Dragon bangle", "3", "1", "25.00", "0", null, 1, "7", 13, "4", "1"},
            {"FR0014", "Rose ring", "1", "2", "2.20", "0", "1980.00", 1, "8", 14, "4", "2"},
            {"FW0001", "Moon pendant", "5", "1", "2.10", "0", null, 1, "1", 1, "3", "1"},
        };
        LocalDateTime now = store.today().atTime(java.time.LocalTime.now().withNano(0));
        for (Object[] s : seed) {
            String code = (String) s[0];
            Item g = new Item(String.valueOf(nextId++), code.startsWith("FR") ? "1" : "2", code, (String) s[1],
                    (String) s[2], (String) s[3]);
            g.goldWeight = new BigDecimal((String) s[4]);
            g.stoneWeight = new BigDecimal((String) s[5]);
            g.weight = g.goldWeight.add(g.stoneWeight);
            if (s[6] == null) { // by gram
                g.chargeType = g.labourChargeType = "1";
                g.goldPrice = GOLD_PRICE;
                g.labourUnitPrice = new BigDecimal("20.00");
                g.labelPrice = GOLD_PRICE.multiply(g.goldWeight).setScale(2, RoundingMode.HALF_UP);
            } else {
                g.labelPrice = new BigDecimal((String) s[6]);
            }
            g.stockNum = (Integer) s[7];
            g.status = (String) s[8];
            g.updatedAt = now.minusDays((Integer) s[9]);
            g.libraryId = (String) s[10];
            g.typeId = (String) s[11];
            g.library = store.shop(g.shopId).name + " " + libraries.get(g.libraryId).name;
            g.description = "<p><b>" + g.name + "</b></p><p>" + attribute("2").valueName(g.materialId) + ", "
                    + g.goldWeight + " g.</p>";
            if (!Arrays.asList("FR0006", "FR0010", "FR0013").contains(code)) g.picture = "goods/" + code + ".png";
            LocalDateTime in = g.updatedAt.minusDays(30);
            g.statusList.add(in.toLocalDate() + " Stocked in");
            if (!g.status.equals("1")) g.statusList.add(g.updatedAt.toLocalDate() + " " + g.statusName());
            g.logs.add(new Log("System", "Stocked in at " + g.library, in, "1", ""));
            items.put(g.id, g);
        }
        Item bangle = byCode("1", "FR0008"), ring = byCode("1", "FR0011"), beads = byCode("1", "FR0012");
        bangle.labourChargeType = "2";
        bangle.labourUnitPrice = new BigDecimal("80.00");
        bangle.minActDiscount = "95";
        ring.minDiscount = "85";
        beads.stockType = "2";
        beads.labourChargeType = "2";
        beads.labourUnitPrice = new BigDecimal("10.00");
        beads.minDiscount = "90";
        Store.User alice = store.user("M001", "alice");
        if (alice != null) {
            Showcase mine = showcase(alice);
            for (String code : new String[] {"FR0001", "FR0002", "FR0009"}) {
                mine.items.add(new ShowcaseItem(String.valueOf(nextId++), byCode("1", code)));
            }
        }
    }

    public Attribute attribute(String id) {
        for (Attribute a : attributes) if (a.id.equals(id)) return a;
        return null;
    }

    /** The shop's goods, in catalogue order. */
    public synchronized List<Item> goodsOf(String shopId) {
        List<Item> list = new ArrayList<>();
        for (Item g : items.values()) if (g.shopId.equals(shopId)) list.add(g);
        return list;
    }

    /** The goods with that id in the shop, or null. */
    public synchronized Item goods(String shopId, String id) {
        Item g = items.get(id);
        return g != null && g.shopId.equals(shopId) ? g : null;
    }

    public synchronized Item byCode(String shopId, String stockCode) {
        for (Item g : items.values()) if (g.shopId.equals(shopId) && g.stockCode.equals(stockCode)) return g;
        return null;
    }

    /** The user's showcase, made (empty, named after the user) on first use. */
    public synchronized Showcase showcase(Store.User u) {
        return showcases.computeIfAbsent(u.id, k -> new Showcase(u.realName + "'s showcase"));
    }

    /** Why the goods cannot go into the user's showcase, or null when they can. */
    public synchronized String showcaseBlock(Store.User u, Item g) {
        if (g.picture.isEmpty()) return "Upload a picture of the goods first";
        if (g.stockNum <= 0) return "The goods are sold out";
        if (showcase(u).holds(g)) return "The goods are in the showcase already";
        return null;
    }

    /** Puts the goods in the user's showcase (no checks: see {@link #showcaseBlock}). */
    public synchronized ShowcaseItem addToShowcase(Store.User u, Item g) {
        ShowcaseItem row = new ShowcaseItem(String.valueOf(nextId++), g);
        showcase(u).items.add(row);
        return row;
    }

    public synchronized Poster addPoster(Store.User u, String slogan, List<ShowcaseItem> rows) {
        Poster p = new Poster(String.valueOf(nextId++), u.id, slogan, rows);
        posters.put(p.id, p);
        return p;
    }

    public synchronized Poster poster(String id) { return posters.get(id); }

    /** Takes num items sold in the order out of stock; the last one sold marks the goods Sold. */
    public synchronized void sell(Item g, int num, Store.User by, String orderSn) {
        g.stockNum -= num;
        g.updatedAt = LocalDateTime.now().withNano(0);
        if (g.stockNum <= 0) {
            g.status = "2";
            g.statusList.add(g.updatedAt.toLocalDate() + " " + g.statusName());
        }
        log(g, by, num + " sold in order " + orderSn, false);
    }

    /** Adds a log entry (newest first) and returns it. */
    public synchronized Log log(Item g, Store.User by, String content, boolean byUser) {
        Log entry = new Log(by == null ? "System" : by.realName, content, LocalDateTime.now(),
                byUser ? "3" : "1", byUser ? by.headIcoUrl : "");
        g.logs.add(0, entry);
        return entry;
    }

}
