// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSONObject;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Login and start: User/LoginVerification, User/LoginSms, User/Login, User/Logout, User/getIndex,
 * User/AppUpgrade (with the APK download) and the kobe work menus.
 */
public final class UserApi implements Area {
    static final String MENUS = "/merchant/auth_rule/auth_rule_mobile_gets_menus";
    static final String APK = "/download/app.apk";
    /** Work tiles by type: title, subtitle (WorkFragment opens goods, customers, ... showcase for 1..7). */
    private static final String[][] TILES = {
        {"Goods", "Search goods and stock"}, {"Customers", "Customer list and follow-up"},
        {"Maintenance", "Repair orders"}, {"Stock check", "Scan goods into a stock check"},
        {"Sale", "Sell at the counter"}, {"Reviews", "Approve orders"}, {"Showcase", "Online showcase and posters"},
    };
    /** A 1x1 transparent PNG for the menu icons. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    private final Backend backend;
    private final Store store;

    public UserApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store();
    }

    @Override
    public void register(Routes routes) {
        routes.formOpen("User", "LoginVerification", this::verification)
              .formOpen("User", "LoginSms", this::sms)
              .formOpen("User", "Login", this::login)
              .formOpen("User", "AppUpgrade", this::upgrade)
              .form("User", "Logout", this::logout)
              .form("User", "getIndex", this::index)
              .kobe("GET", MENUS, this::menus)
              .file("GET", APK, c -> new MockResponse()
                      .setHeader("Content-Type", "application/vnd.android.package-archive")
                      .setBody(new Buffer().write(store.apk())));
        for (int type = 1; type <= TILES.length; type++) {
            routes.file("GET", "/static/menu/" + type + ".png",
                    c -> new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG)));
        }
    }

    private Store.User knownUser(Call c) {
        Store.User u = store.user(c.param("merchant_code").trim(), c.param("user_name").trim());
        if (u == null) throw new ApiError(ApiError.NO_SUCH_USER, "User does not exist");
        return u;
    }

    private Object verification(Call c) {
        Store.User u = knownUser(c);
        return Json.obj("mobile", masked(u.mobile), "is_sms_verification", u.smsLogin ? "1" : "0");
    }

    private Object sms(Call c) {
        Store.User u = knownUser(c);
        if (!u.smsLogin) throw new ApiError("100008", "This user logs in with a password");
        store.issueSmsCode(u);
        return Json.obj("is_success", "1");
    }

    private Object login(Call c) {
        Store.User u = store.user(c.param("merchant_code").trim(), c.param("user_name").trim());
        if (u == null) throw new ApiError(ApiError.BAD_LOGIN, "Wrong user name or password");
        if (u.smsLogin) {
            String code = c.param("sms_code").trim();
            if (code.isEmpty()) throw new ApiError(ApiError.BAD_SMS_CODE, "Please enter the SMS code");
            if (!store.useSmsCode(u, code)) throw new ApiError(ApiError.BAD_SMS_CODE, "Wrong or expired SMS code");
        } else if (!u.password.equals(c.param("password"))) {
            throw new ApiError(ApiError.BAD_LOGIN, "Wrong user name or password");
        }
        Store.Session s = store.login(u, c.param("registration_id"));
        List<JSONObject> shops = new ArrayList<>();
        for (Store.Shop shop : store.shopsOf(u)) shops.add(Json.obj("merchant_shop_id", shop.id, "name", shop.name));
        Store.Shop current = store.shop(s.shopId);
        return Json.obj(
            "access_token", s.accessToken,
            "user_id", u.id,
            "merchant_id", u.merchantId,
            "merchant_shop_id", s.shopId,
            "merchant_shop_name", current == null ? "" : current.name,
            "merchant_shop_list", shops,
            "is_multiple_merchant_shop", shops.size() > 1 ? "1" : "0",
            "kobe_access_token", s.kobeToken,
            "tags", Json.obj("goods_stock_check_scan_record", u.scanRecordTag));
    }

    private Object logout(Call c) {
        store.logout(c.session);
        return null;
    }

    Object index(Call c) {
        Store.User u = c.user();
        Store.Shop shop = store.shop(c.shopId);
        Period day = Period.day(store.today()), month = Period.month(YearMonth.from(store.today()));
        return Json.obj(
            "username", u.userName,
            "real_name", u.realName,
            "shop_name", shop == null ? "" : shop.name,
            "role_list", u.roleName,
            "head_ico_url", u.headIcoUrl,
            "sale_amount_day", Json.obj("pay_amount", Json.money(store.totals(c.shopId, u.id, day).pay),
                    "date_value", day.value),
            "sale_amount_month", Json.obj("pay_amount", Json.money(store.totals(c.shopId, u.id, month).pay),
                    "date_value", month.value));
    }

    private Object upgrade(Call c) {
        String mine = c.v.trim().isEmpty() ? store.clientVersion : c.v.trim();
        Store.Release latest = store.latestRelease();
        boolean compulsory = false;
        List<String> notes = new ArrayList<>();
        for (Store.Release r : store.releases()) {
            if (compareVersions(r.version, mine) <= 0) continue;
            compulsory |= r.compulsory;
            notes.addAll(r.notes);
        }
        boolean update = compareVersions(latest.version, mine) > 0;
        return Json.obj(
            "is_update", update ? "1" : "0",
            "version", latest.version,
            "url", backend.url() + APK.substring(1),
            "compulsory_upgrading", compulsory,
            "message", update ? notes : new ArrayList<String>());
    }

    private Object menus(Call c) {
        List<JSONObject> datas = new ArrayList<>();
        for (int type : c.user().menuTypes) {
            datas.add(Json.obj("type", type, "title", TILES[type - 1][0], "subTitle", TILES[type - 1][1],
                    "icon", backend.url() + "static/menu/" + type + ".png"));
        }
        return Json.obj("datas", datas);
    }

    /** "13800000012" -> "138****0012". */
    static String masked(String mobile) {
        if (mobile == null || mobile.length() < 8) return mobile == null ? "" : mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** Compares dotted versions numerically ("1.10.0" > "1.9"); non-digits count as 0. */
    static int compareVersions(String x, String y) {
        String[] a = x.split("\\."), b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int d = Integer.compare(part(a, i), part(b, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        if (i >= parts.length) return 0;
        String digits = parts[i].replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
