// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The stand-in's own data: merchants, shops, staff, sessions, SMS codes, sales and app releases. Handlers read and
 * change it; tests seed or inspect it. Seeded with one small merchant (see the constructor). All methods lock the
 * store, and the backend handles each request under the same lock, so a write is seen by the next read.
 */
public final class Store {
    public static final class Merchant {
        public final String id, code;
        public String name;

        Merchant(String id, String code, String name) { this.id = id; this.code = code; this.name = name; }
    }

    public static final class Shop {
        public final String id, merchantId;
        public String name;

        Shop(String id, String merchantId, String name) { this.id = id; this.merchantId = merchantId; this.name = name; }
    }

    public static final class User {
        public final String id, merchantId, userName;
        public String password, realName, mobile, roleName, headIcoUrl = "", registrationId = "";
        /** True: LoginVerification says is_sms_verification "1" and Login checks sms_code, not the password. */
        public boolean smsLogin;
        /** Managers see every staff row of the sales board (isAuth "1"); others see only their own figures. */
        public boolean manager;
        /** The shops this user works in; the first is where a login starts. */
        public final List<String> shopIds = new ArrayList<>();
        /** The work tiles (1 goods .. 7 showcase) the menus call returns. */
        public final List<Integer> menuTypes = new ArrayList<>();
        /** Login tags.goods_stock_check_scan_record. */
        public String scanRecordTag = "1";

        User(String id, String merchantId, String userName, String password, String realName) {
            this.id = id; this.merchantId = merchantId; this.userName = userName;
            this.password = password; this.realName = realName;
        }
    }

    /** One login: the tokens the later calls must carry, and the shop the user is working in. */
    public static final class Session {
        public final String accessToken, kobeToken;
        public final User user;
        public String shopId;
        public final LocalDateTime loggedInAt = LocalDateTime.now();

        Session(String accessToken, String kobeToken, User user, String shopId) {
            this.accessToken = accessToken; this.kobeToken = kobeToken; this.user = user; this.shopId = shopId;
        }
    }

    /** A sale order (pay = what the customer paid, old = old gold taken in) or a refund (refund > 0). */
    public static final class Sale {
        public final String id, orderSn, shopId, userId;
        public final LocalDateTime time;
        public final BigDecimal pay, old, refund;

        Sale(String id, String orderSn, String shopId, String userId, LocalDateTime time,
             BigDecimal pay, BigDecimal old, BigDecimal refund) {
            this.id = id; this.orderSn = orderSn; this.shopId = shopId; this.userId = userId; this.time = time;
            this.pay = pay; this.old = old; this.refund = refund;
        }
    }

    /** Sums over the sales of one period. */
    public static final class Totals {
        public BigDecimal pay = BigDecimal.ZERO, old = BigDecimal.ZERO, refund = BigDecimal.ZERO;
        public int orders;
    }

    public static final class Release {
        public final String version;
        public final boolean compulsory;
        public final List<String> notes;

        Release(String version, boolean compulsory, List<String> notes) {
            this.version = version; this.compulsory = compulsory; this.notes = notes;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Merchant> merchants = new LinkedHashMap<>();
    private final Map<String, Shop> shops = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Sale> sales = new ArrayList<>();
    private final List<Release> releases = new ArrayList<>();
    private LocalDate today;
    /** The version AppUpgrade assumes when the app sends v "" (it always does: nothing sets it). */
    public String clientVersion = "1.0.0";
    private byte[] apk = "PK\u0003\u0004 fenrivel stand-in apk".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

    /**
     * Seeds merchant "M001" (id 1001) with shops "1" East store and "2" West store; staff alice/alice123
     * (manager, both shops, password login), bob/bob123 (clerk, East store, SMS login), carol/carol123 (clerk,
     * West store); sales dated relative to today; app release 1.0.0 (= the assumed client version).
     */
    public Store() {
        this(null);
    }

    /** Seeds the same data around a fixed today (null = the system date, followed day by day). */
    public Store(LocalDate fixedToday) {
        today = fixedToday;
        addMerchant("1001", "M001", "Fenrivel Jewellery");
        addShop("1", "1001", "East store");
        addShop("2", "1001", "West store");

        User alice = addUser("M001", "11", "alice", "alice123", "Alice Wang", "1", "2");
        alice.manager = true;
        alice.roleName = "Shop manager";
        alice.mobile = "13900000011";
        alice.menuTypes.addAll(Arrays.asList(1, 2, 3, 4, 5, 6, 7));

        User bob = addUser("M001", "12", "bob", "bob123", "Bob Li", "1");
        bob.smsLogin = true;
        bob.roleName = "Sales clerk";
        bob.mobile = "13800000012";
        bob.menuTypes.addAll(Arrays.asList(1, 2, 4, 5, 7));

        User carol = addUser("M001", "13", "carol", "carol123", "Carol Zhang", "2");
        carol.roleName = "Sales clerk";
        carol.mobile = "13700000013";
        carol.scanRecordTag = "0";
        carol.menuTypes.addAll(Arrays.asList(1, 2, 5));

        Object[][] seed = { // days ago, shop, user, pay, old gold, refund
            {0, "1", "11", "3280.00", "0", "0"}, {0, "1", "12", "5600.00", "1200.00", "0"},
            {0, "2", "13", "1980.00", "0", "0"}, {1, "1", "11", "2150.00", "300.00", "0"},
            {1, "1", "12", "0", "0", "880.00"}, {3, "1", "12", "4520.00", "0", "0"},
            {3, "2", "11", "1200.00", "0", "0"}, {9, "1", "11", "7800.00", "2000.00", "0"},
            {35, "1", "12", "6100.00", "0", "0"}, {40, "2", "13", "3300.00", "500.00", "0"},
            {400, "1", "11", "9999.00", "0", "0"},
        };
        LocalDate now = today();
        for (Object[] s : seed) {
            addSale((String) s[1], (String) s[2], now.minusDays((Integer) s[0]).atTime(LocalTime.of(10, 30)),
                    (String) s[3], (String) s[4], (String) s[5]);
        }
        releases.add(new Release("1.0.0", false, Arrays.asList("First release")));
    }

    // ---- clock ----

    /** The server's today: the system date unless a test fixed it. */
    public synchronized LocalDate today() { return today != null ? today : LocalDate.now(); }

    /** Fixes today (null returns to the system date). Seeded sales keep their dates. */
    public synchronized void setToday(LocalDate day) { today = day; }

    // ---- merchants, shops, users ----

    public synchronized Merchant addMerchant(String id, String code, String name) {
        Merchant m = new Merchant(id, code, name);
        merchants.put(code, m);
        return m;
    }

    public synchronized Shop addShop(String id, String merchantId, String name) {
        Shop s = new Shop(id, merchantId, name);
        shops.put(id, s);
        return s;
    }

    /** Adds a password-login clerk of the merchant with that code, working in the given shops. */
    public synchronized User addUser(String merchantCode, String id, String userName, String password,
                                     String realName, String... shopIds) {
        User u = new User(id, merchant(merchantCode).id, userName, password, realName);
        u.roleName = "Sales clerk";
        u.shopIds.addAll(Arrays.asList(shopIds));
        users.put(id, u);
        return u;
    }

    public synchronized Merchant merchant(String code) { return merchants.get(code); }

    public synchronized Merchant merchantById(String id) {
        return merchants.values().stream().filter(m -> m.id.equals(id)).findFirst().orElse(null);
    }

    public synchronized Shop shop(String id) { return shops.get(id); }

    public synchronized List<Shop> shopsOf(User u) {
        return u.shopIds.stream().map(shops::get).collect(Collectors.toList());
    }

    /** The user with that name at the merchant with that code, or null. */
    public synchronized User user(String merchantCode, String userName) {
        Merchant m = merchants.get(merchantCode);
        if (m == null) return null;
        return users.values().stream().filter(u -> u.merchantId.equals(m.id) && u.userName.equals(userName))
                .findFirst().orElse(null);
    }

    public synchronized User userById(String id) { return users.get(id); }

    /** Everyone who works in the shop, in the order they were added. */
    public synchronized List<User> staffOf(String shopId) {
        return users.values().stream().filter(u -> u.shopIds.contains(shopId)).collect(Collectors.toList());
    }

    // ---- sessions and SMS codes ----

    /** Starts a session in the user's first shop, with a fresh access token and kobe token. */
    public synchronized Session login(User u, String registrationId) {
        u.registrationId = registrationId == null ? "" : registrationId;
        Session s = new Session(newToken(), newToken(), u, u.shopIds.isEmpty() ? "" : u.shopIds.get(0));
        sessions.put(s.accessToken, s);
        return s;
    }

    /** The live session with that access token, or null. */
    public synchronized Session session(String accessToken) {
        return accessToken == null ? null : sessions.get(accessToken);
    }

    /** The live session with that kobe token (the raw Authorization header), or null. */
    public synchronized Session kobeSession(String kobeToken) {
        if (kobeToken == null || kobeToken.isEmpty()) return null;
        return sessions.values().stream().filter(s -> s.kobeToken.equals(kobeToken)).findFirst().orElse(null);
    }

    /** The user's newest live session, or null. */
    public synchronized Session sessionOf(String userName) {
        Session last = null;
        for (Session s : sessions.values()) if (s.user.userName.equals(userName)) last = s;
        return last;
    }

    public synchronized void logout(Session s) { sessions.remove(s.accessToken); }

    /**
     * Issues a new 6-digit code for the user (replacing any earlier one) and returns it. It never starts with 0:
     * the app's fastjson turns "012345" into the number 12345.
     */
    public synchronized String issueSmsCode(User u) {
        String code = String.valueOf(100_000 + random.nextInt(900_000));
        smsCodes.put(u.id, code);
        return code;
    }

    /** The code that was last sent to that user and not yet used, or null. */
    public synchronized String smsCode(String merchantCode, String userName) {
        User u = user(merchantCode, userName);
        return u == null ? null : smsCodes.get(u.id);
    }

    /** True when code is the user's outstanding code; a code works once. */
    public synchronized boolean useSmsCode(User u, String code) {
        String expected = smsCodes.get(u.id);
        if (expected == null || !expected.equals(code)) return false;
        smsCodes.remove(u.id);
        return true;
    }

    // ---- sales ----

    public synchronized Sale addSale(String shopId, String userId, LocalDateTime time,
                                     String pay, String old, String refund) {
        String id = String.valueOf(sales.size() + 1);
        String sn = (new BigDecimal(refund).signum() > 0 ? "TH" : "SO")
                + time.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", sales.size() + 1);
        Sale s = new Sale(id, sn, shopId, userId, time, new BigDecimal(pay), new BigDecimal(old), new BigDecimal(refund));
        sales.add(s);
        return s;
    }

    public synchronized List<Sale> sales() { return new ArrayList<>(sales); }

    /** Sums the shop's sales in the period; userId null = every seller. */
    public synchronized Totals totals(String shopId, String userId, Period period) {
        Totals t = new Totals();
        for (Sale s : sales) {
            if (!s.shopId.equals(shopId) || (userId != null && !s.userId.equals(userId)) || !period.contains(s.time)) continue;
            t.pay = t.pay.add(s.pay);
            t.old = t.old.add(s.old);
            t.refund = t.refund.add(s.refund);
            if (s.pay.signum() > 0) t.orders++;
        }
        return t;
    }

    // ---- app releases ----

    public synchronized Release latestRelease() { return releases.get(releases.size() - 1); }

    public synchronized List<Release> releases() { return new ArrayList<>(releases); }

    /** Publishes a newer app version: AppUpgrade then offers it to clients below it. */
    public synchronized Release publishRelease(String version, boolean compulsory, String... notes) {
        Release r = new Release(version, compulsory, Arrays.asList(notes));
        releases.add(r);
        return r;
    }

    /** The bytes served at /download/app.apk. */
    public synchronized byte[] apk() { return apk.clone(); }

    public synchronized void setApk(byte[] bytes) { apk = bytes.clone(); }

    // ---- tokens ----

    /** A fresh random token (32 hex digits). */
    public String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}
