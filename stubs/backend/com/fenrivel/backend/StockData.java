// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The stock-check data of one store: the stock-check orders (the catalogue's goods each one covers, its
 * batches) and the staff's scan records. StockCheckApi (and SaleApi, for goods sold meanwhile) reads and
 * changes it under the store's lock; a test gets it with {@link #of(Store)}.
 */
public final class StockData {
    private static final Map<Store, StockData> BY_STORE = Collections.synchronizedMap(new WeakHashMap<>());
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    /** One goods of an order: how many the books hold (hand) and how many were found later (check). */
    public static final class Item {
        public final GoodsCatalog.Item goods;
        public final int hand;
        public int check;
        /** What happened to it in the system during the check (e.g. "Sold"), or null. */
        public String change;

        Item(GoodsCatalog.Item goods) { this.goods = goods; this.hand = "2".equals(goods.stockType) ? goods.stockNum : 1; }
    }

    /** A batch of an order: the staff count codeNum goods in it (a loose batch: what was counted in it). */
    public static final class Batch {
        public final int id, number, codeNum;
        public final LocalDateTime createdAt;
        /** Made for scans while no batch was open. */
        public boolean loose;

        Batch(int id, int number, int codeNum, LocalDateTime createdAt) {
            this.id = id; this.number = number; this.codeNum = codeNum; this.createdAt = createdAt;
        }
    }

    public static final class Order {
        public final int id;
        public final String sn, name, shopId, creatorId;
        /** "0" made in the app, "1" made in the back office. */
        public final String sourceType;
        /** "1" counting, "2" ended, "3" checking (calibration). */
        public String status = "1";
        /** "0" no loss, "1" loss to report, "3" loss order made. */
        public String lossStatus = "0";
        public final List<String> libraryIds, typeIds;
        public final LocalDateTime createdAt;
        public LocalDateTime updatedAt;
        public final Map<String, Item> items = new LinkedHashMap<>();
        /** Oldest first. */
        public final List<Batch> batches = new ArrayList<>();

        Order(int id, String shopId, String creatorId, String sourceType, String name, List<String> libraryIds,
              List<String> typeIds, LocalDateTime createdAt) {
            this.id = id; this.shopId = shopId; this.creatorId = creatorId; this.sourceType = sourceType;
            this.name = name; this.libraryIds = libraryIds; this.typeIds = typeIds;
            this.createdAt = createdAt; this.updatedAt = createdAt;
            this.sn = "PD" + createdAt.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", id);
        }
    }

    /** One scan by one of the staff: realNum items of a code, counted in a batch (0 = none). */
    public static final class Record {
        public final int id, orderId, batchId;
        public final String userId, code, remarks;
        /** The goods' stock type; 3 = not covered by the order (counts nothing). */
        public final int stockType;
        public int realNum;
        public LocalDateTime updatedAt;

        Record(int id, int orderId, int batchId, String userId, String code, int stockType, int realNum, String remarks,
               LocalDateTime at) {
            this.id = id; this.orderId = orderId; this.batchId = batchId; this.userId = userId; this.code = code;
            this.stockType = stockType; this.realNum = realNum; this.remarks = remarks; this.updatedAt = at;
        }
    }

    /** The goods, their counters and types. */
    public final GoodsCatalog catalog;
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final List<Record> records = new ArrayList<>();
    private int nextOrderId = 1, nextBatchId = 101, nextRecordId = 1;

    /** The stock-check data of that store, seeded on first use. */
    public static StockData of(Store store) {
        return BY_STORE.computeIfAbsent(store, StockData::new);
    }

    /**
     * Seeds orders in East store: 1 Counter A counting, no batches; 2 Counter B counting, batch 1 of 2 goods done;
     * 3 both counters checking (FR0005 and 2 of the FR0012 beads not found, FR0009 sold meanwhile); in West store:
     * 4 Window counting.
     */
    private StockData(Store store) {
        catalog = GoodsCatalog.of(store);
        LocalDateTime now = store.today().atTime(9, 0);
        addOrder("1", "11", "1", list("1"), list(), now.minusDays(2));
        Order two = addOrder("1", "11", "1", list("2"), list(), now.minusDays(1));
        Batch first = addBatch(two, 2, now.minusDays(1).plusHours(1));
        addRecord(two, first, "11", "FR0006", 1);
        addRecord(two, first, "11", "FR0011", 1);
        Order three = addOrder("1", "11", "1", list("1", "2"), list(), now.minusDays(5));
        Item sold = new Item(catalog.byCode("1", "FR0009"));
        sold.change = "Sold";
        three.items.put("FR0009", sold);
        addRecord(three, null, "11", "FR0001", 1);
        addRecord(three, null, "11", "FR0012", 3);
        addRecord(three, null, "11", "FR0004", 1);
        addRecord(three, null, "11", "FR0006", 1);
        addRecord(three, null, "11", "FR0011", 1);
        three.status = "3";
        addOrder("2", "13", "1", list("3"), list(), now.minusDays(1));
    }

    private static List<String> list(String... ids) {
        return new ArrayList<>(Arrays.asList(ids));
    }

    /** A counting order over the shop's goods in stock on those counters (and of those types; none = every type). */
    public Order addOrder(String shopId, String creatorId, String sourceType, List<String> libraryIds,
                          List<String> typeIds, LocalDateTime at) {
        StringBuilder name = new StringBuilder();
        for (String id : libraryIds) name.append(name.length() == 0 ? "" : ", ").append(catalog.libraries.get(id).name);
        Order o = new Order(nextOrderId++, shopId, creatorId, sourceType, name + " stock check", libraryIds, typeIds, at);
        for (GoodsCatalog.Item g : catalog.goodsOf(shopId)) {
            if (g.stockNum > 0 && libraryIds.contains(g.libraryId) && (typeIds.isEmpty() || typeIds.contains(g.typeId))) {
                o.items.put(g.stockCode, new Item(g));
            }
        }
        orders.put(o.id, o);
        return o;
    }

    public Batch addBatch(Order o, int codeNum, LocalDateTime at) {
        Batch b = new Batch(nextBatchId++, o.batches.size() + 1, codeNum, at);
        o.batches.add(b);
        o.updatedAt = at;
        return b;
    }

    /**
     * The batch a scan goes into while none is open (a new order's first, say): the newest batch if it is loose, else
     * a new loose one.
     */
    public Batch looseBatch(Order o, LocalDateTime at) {
        Batch last = o.batches.isEmpty() ? null : o.batches.get(o.batches.size() - 1);
        if (last != null && last.loose) return last;
        Batch b = addBatch(o, 0, at);
        b.loose = true;
        return b;
    }

    public Record addRecord(Order o, Batch batch, String userId, String code, int realNum) {
        Item item = o.items.get(code);
        String remarks = item != null ? "" : code + " is not covered by this stock check";
        Record r = new Record(nextRecordId++, o.id, batch == null ? 0 : batch.id, userId, code,
                item != null ? Integer.parseInt(item.goods.stockType) : 3, item != null ? realNum : 0, remarks, o.updatedAt);
        records.add(r);
        return r;
    }

    /**
     * Goods sold while a check of their shop has not ended: that check's system change, not a loss, and no longer
     * waited for in counting.
     */
    public void sold(GoodsCatalog.Item g) {
        for (Order o : orders.values()) {
            Item i = o.items.get(g.stockCode);
            if (i != null && o.shopId.equals(g.shopId) && !"2".equals(o.status)) {
                i.change = "Sold";
                moveOn(o);
            }
        }
    }

    // ---- figures ----

    /** Items of the code found by scanning, by everyone. */
    public int real(Order o, String code) {
        int n = 0;
        for (Record r : records) if (r.orderId == o.id && r.code.equals(code)) n += r.realNum;
        return n;
    }

    public int batchReal(Batch b) {
        int n = 0;
        for (Record r : records) if (r.batchId == b.id) n += r.realNum;
        return n;
    }

    /** The goods the batch holds: as given when it was made, or, loose, what was counted in it. */
    public int codeNum(Batch b) {
        return b.loose ? batchReal(b) : b.codeNum;
    }

    public boolean done(Batch b) {
        return batchReal(b) >= codeNum(b);
    }

    /** Counting ends once every goods is in a batch and every batch is done: the order moves on to checking. */
    public void moveOn(Order o) {
        if (!o.batches.isEmpty() && lastNum(o) == 0 && o.batches.stream().allMatch(this::done)) o.status = "3";
    }

    /** The batch being counted (the newest, when not done), or null. */
    public Batch openBatch(Order o) {
        Batch last = o.batches.isEmpty() ? null : o.batches.get(o.batches.size() - 1);
        return last == null || done(last) ? null : last;
    }

    public int hand(Order o) {
        int n = 0;
        for (Item i : o.items.values()) n += i.hand;
        return n;
    }

    /** Goods not yet given to a batch; none for goods the system changed. */
    public int lastNum(Order o) {
        int n = 0;
        for (Item i : o.items.values()) if (i.change == null) n += i.hand;
        for (Batch b : o.batches) n -= codeNum(b);
        return Math.max(0, n);
    }

    /** Items neither scanned nor found later; none for goods the system changed. */
    public int loss(Order o, Item i) {
        return i.change != null ? 0 : Math.max(0, i.hand - Math.min(i.hand, real(o, i.goods.stockCode)) - i.check);
    }

    public String time(LocalDateTime t) {
        return t.format(TIME);
    }
}
