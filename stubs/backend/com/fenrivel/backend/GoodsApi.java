// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.imageio.ImageIO;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Goods and the online showcase: Goods/GetIndex, SearchGoods, GetGoodsDetail, AddGoodsLog, UploadGoodsImages,
 * DeleteGoodsImages; User/GetShowcaseList, AddShowcase, DeleteShowcase, UpdateOnlineShowcaseName, GetShowcasePost;
 * the seeded goods pictures and the posters. Uploaded pictures (and Goods/getImgToken) are UploadApi's.
 * Data: {@link GoodsCatalog}.
 *
 * Rights, from the user: the showcase (and adding to it) needs the showcase tile (7); uploading a picture needs
 * the showcase tile or a manager; deleting one needs a manager; anyone may add a log.
 */
public final class GoodsApi implements Area {
    static final String NOT_FOUND = "200404", NO_RIGHT = "200403", SHOWCASE_FULL = "200409";
    static final String GOODS_PNG = "/static/goods.png", POSTER_PNG = "/static/poster.png";
    private static final int PAGE = 10;
    private static final int SLOGAN_MAX = 24, NAME_MAX = 30, POSTER_MAX = 4;

    private final Backend backend;
    private final GoodsCatalog catalog;

    public GoodsApi(Backend backend) {
        this.backend = backend;
        this.catalog = GoodsCatalog.of(backend.store());
    }

    @Override
    public void register(Routes routes) {
        routes.form("Goods", "GetIndex", this::index)
              .form("Goods", "SearchGoods", this::search)
              .form("Goods", "GetGoodsDetail", this::detail)
              .form("Goods", "AddGoodsLog", this::addLog)
              .form("Goods", "UploadGoodsImages", this::upload)
              .form("Goods", "DeleteGoodsImages", this::deletePicture)
              .form("User", "GetShowcaseList", this::showcase)
              .form("User", "AddShowcase", this::addShowcase)
              .form("User", "DeleteShowcase", this::deleteShowcase)
              .form("User", "UpdateOnlineShowcaseName", this::rename)
              .form("User", "GetShowcasePost", this::poster)
              .file("GET", GOODS_PNG, c -> png(goodsPicture(c.query.getOrDefault("key", ""))))
              .file("GET", POSTER_PNG, c -> {
                  GoodsCatalog.Poster p = catalog.poster(c.query.getOrDefault("id", ""));
                  return p == null ? new MockResponse().setResponseCode(404) : png(posterPicture(p));
              });
    }

    // ---- goods ----

    private Object index(Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (GoodsCatalog.Attribute a : catalog.attributes) {
            List<JSONObject> values = new ArrayList<>();
            for (String[] v : a.values) values.add(Json.obj("id", v[0], "name", v[1]));
            // isChoose, isChooseId and tag are the client's choice, empty at the start
            list.add(Json.obj("id", a.id, "name", a.name, "type", a.type, "index", 0, "list", values,
                    "isChoose", "", "isChooseId", "", "tag", ""));
        }
        return Json.obj("search_list", list);
    }

    /**
     * stock_code: part of the code, any case; search_list [{type_id, id}]: list attributes take value ids joined
     * by commas, ranges "min-max" (inclusive); an empty id is no condition. Orders "1" ascending, "2" descending,
     * "0" none (as GoodsListContract documents kg_order); none at all = newest update first. Pages of 10 after
     * last_id; last_id "" on the last page. Totals cover every match.
     */
    private Object search(Call c) {
        String code = c.param("stock_code").trim().toUpperCase();
        List<GoodsCatalog.Item> found = new ArrayList<>();
        JSONArray conditions = c.array("search_list");
        for (GoodsCatalog.Item g : catalog.goodsOf(c.shopId)) {
            if (!code.isEmpty() && !g.stockCode.toUpperCase().contains(code)) continue;
            if (matches(g, conditions)) found.add(g);
        }
        Comparator<GoodsCatalog.Item> order = null;
        order = then(order, c.param("kg_order"), Comparator.comparing(g -> g.goldWeight));
        order = then(order, c.param("update_order"), Comparator.comparing(g -> g.updatedAt));
        order = then(order, c.param("label_order"), Comparator.comparing(g -> g.labelPrice));
        if (order == null) order = Comparator.comparing((GoodsCatalog.Item g) -> g.updatedAt).reversed();
        found.sort(order.thenComparing(g -> Integer.parseInt(g.id)));

        int from = 0;
        String lastId = c.param("last_id").trim();
        if (!lastId.isEmpty()) {
            from = -1;
            for (int i = 0; i < found.size(); i++) if (found.get(i).id.equals(lastId)) from = i + 1;
            if (from < 0) throw ApiError.badParam("Unknown last_id");
        }
        int to = Math.min(found.size(), from + PAGE);
        Store.User me = c.user();
        List<JSONObject> page = new ArrayList<>();
        for (GoodsCatalog.Item g : found.subList(from, to)) {
            page.add(Json.obj("goods_id", g.id, "goods_name", g.name, "stock_code", g.stockCode,
                    "label_price", Json.money(g.labelPrice), "stock_num", String.valueOf(g.stockNum),
                    "status", g.status, "status_name", g.statusName(), "status_list", g.statusList,
                    "library_name", g.library, "gold_weight", g.goldWeight.toPlainString(),
                    "pic_url", url(g.picture), "is_showcase", catalog.showcaseBlock(me, g) == null ? "1" : "0"));
        }
        BigDecimal weight = BigDecimal.ZERO, price = BigDecimal.ZERO;
        for (GoodsCatalog.Item g : found) {
            weight = weight.add(g.goldWeight);
            price = price.add(g.labelPrice);
        }
        return Json.obj(
            "total", Json.obj("count", String.valueOf(found.size()), "weight", Json.money(weight),
                    "sale_price", Json.money(price)),
            "last_id", to < found.size() ? found.get(to - 1).id : "",
            "showcase_isAuth", showcaseRight(me) ? "1" : "0",
            "goods_list", page);
    }

    private boolean matches(GoodsCatalog.Item g, JSONArray conditions) {
        for (int i = 0; i < conditions.size(); i++) {
            JSONObject cond = conditions.getJSONObject(i);
            String chosen = Json.text(cond.get("id")).trim();
            GoodsCatalog.Attribute a = catalog.attribute(Json.text(cond.get("type_id")).trim());
            if (chosen.isEmpty() || a == null) continue;
            if ("1".equals(a.type)) {
                Set<String> ids = new HashSet<>();
                for (String id : chosen.split(",")) ids.add(id.trim());
                if (!ids.contains("1".equals(a.id) ? g.categoryId : g.materialId)) return false;
            } else {
                String[] range = chosen.split("-");
                BigDecimal min, max;
                try {
                    min = new BigDecimal(range[0].trim());
                    max = new BigDecimal(range[1].trim());
                } catch (RuntimeException e) {
                    throw ApiError.badParam(a.name + ": expected a range min-max, got " + chosen);
                }
                BigDecimal v = "3".equals(a.id) ? g.goldWeight : g.labelPrice;
                if (v.compareTo(min) < 0 || v.compareTo(max) > 0) return false;
            }
        }
        return true;
    }

    private static Comparator<GoodsCatalog.Item> then(Comparator<GoodsCatalog.Item> order, String dir,
                                                      Comparator<GoodsCatalog.Item> by) {
        Comparator<GoodsCatalog.Item> next = "1".equals(dir) ? by : "2".equals(dir) ? by.reversed() : null;
        if (next == null) return order;
        return order == null ? next : order.thenComparing(next);
    }

    private Object detail(Call c) {
        GoodsCatalog.Item g = goods(c);
        Store.User me = c.user();
        String block = catalog.showcaseBlock(me, g);
        GoodsCatalog.Attribute category = catalog.attribute("1"), material = catalog.attribute("2");
        List<JSONObject> info = new ArrayList<>();
        String[][] rows = {
            {"Category", category.valueName(g.categoryId)}, {"Material", material.valueName(g.materialId)},
            {"Gold weight", g.goldWeight.toPlainString() + " g"}, {"Label price", Json.money(g.labelPrice)},
            {"Stock type", "1".equals(g.stockType) ? "One item per code" : "Several items per code"},
            {"Updated", g.updatedAt.format(GoodsCatalog.TIME)}, {"Location", g.library},
        };
        for (String[] row : rows) info.add(Json.obj("key", row[0], "value", row[1]));
        List<JSONObject> logs = new ArrayList<>();
        for (GoodsCatalog.Log l : g.logs) logs.add(log(l));
        return Json.obj(
            "isAuth", me.manager ? "1" : "0",
            "isAuth_upload", uploadRight(me) ? "1" : "0",
            "isAuth_log", "1",
            "detail", Json.obj("goods_name", g.name, "library_name", g.library,
                    "gold_weight", g.goldWeight.toPlainString(), "stock_code", g.stockCode,
                    "label_price", Json.money(g.labelPrice), "stock_num", String.valueOf(g.stockNum),
                    "status", g.status, "status_name", g.statusName(), "status_list", g.statusList,
                    "pic_url", url(g.picture), "is_showcase", block == null ? "1" : "0",
                    "is_showcase_message", block == null ? "" : block,
                    "showcase_isAuth", showcaseRight(me) ? "1" : "0", "description", g.description),
            "goods", info,
            "log_list", logs);
    }

    private Object addLog(Call c) {
        GoodsCatalog.Item g = goods(c);
        String content = c.param("content").trim();
        if (content.isEmpty()) throw ApiError.badParam("Please write the log");
        if (content.length() > 200) throw ApiError.badParam("A log holds at most 200 characters");
        return log(catalog.log(g, c.user(), content, true));
    }

    /** goods_img_url: the key the picture was uploaded under to the picture storage (UploadApi). */
    private Object upload(Call c) {
        if (!uploadRight(c.user())) throw new ApiError(NO_RIGHT, "No right to upload goods pictures");
        GoodsCatalog.Item g = goods(c);
        String key = c.param("goods_img_url").trim();
        if (key.isEmpty() || backend.upload().file(key) == null) throw ApiError.badParam("No picture was uploaded");
        g.picture = backend.upload().url(key);
        g.updatedAt = LocalDateTime.now().withNano(0);
        catalog.log(g, c.user(), "Picture uploaded by " + c.user().realName, false);
        return Json.obj("pic_url", g.picture);
    }

    private Object deletePicture(Call c) {
        if (!c.user().manager) throw new ApiError(NO_RIGHT, "Only a manager may delete goods pictures");
        GoodsCatalog.Item g = goods(c);
        if (g.picture.isEmpty()) throw ApiError.badParam("The goods have no picture");
        g.picture = "";
        g.updatedAt = LocalDateTime.now().withNano(0);
        catalog.log(g, c.user(), "Picture deleted by " + c.user().realName, false);
        return null;
    }

    private GoodsCatalog.Item goods(Call c) {
        GoodsCatalog.Item g = catalog.goods(c.shopId, c.param("goods_id").trim());
        if (g == null) throw new ApiError(NOT_FOUND, "No such goods in this shop");
        return g;
    }

    private static JSONObject log(GoodsCatalog.Log l) {
        return Json.obj("admin_name", l.adminName, "content", l.content, "add_time", l.addTime, "type", l.type,
                "head_img_url", l.headImgUrl);
    }

    // ---- showcase ----

    private Object showcase(Call c) {
        GoodsCatalog.Showcase s = mine(c);
        List<JSONObject> list = new ArrayList<>();
        int soldOut = 0;
        for (GoodsCatalog.ShowcaseItem i : s.items) {
            if (i.soldOut()) soldOut++;
            list.add(Json.obj("id", i.id, "goods_id", i.goods.id, "goods_name", i.goodsName,
                    "stock_code", i.stockCode, "count", String.valueOf(Math.max(0, i.goods.stockNum)),
                    "gold_weight", i.goldWeight.toPlainString(), "label_price", Json.money(i.labelPrice),
                    "goods_image", Json.arr(url(i.picture)), "stock_type", i.goods.stockType));
        }
        return Json.obj("online_showcase_name", s.name, "total_num", String.valueOf(s.items.size()),
                "sold_out_num", String.valueOf(soldOut), "list", list);
    }

    /** ids: goods ids; each must be the shop's, pictured, in stock and not in the showcase yet; 20 at most. */
    private Object addShowcase(Call c) {
        GoodsCatalog.Showcase s = mine(c);
        JSONArray ids = c.array("ids");
        if (ids.isEmpty()) throw ApiError.badParam("Choose the goods to add");
        List<GoodsCatalog.Item> adding = new ArrayList<>();
        for (Object id : ids) {
            GoodsCatalog.Item g = catalog.goods(c.shopId, Json.text(id).trim());
            if (g == null) throw new ApiError(NOT_FOUND, "No such goods in this shop");
            String block = adding.contains(g) ? "The goods are chosen twice" : catalog.showcaseBlock(c.user(), g);
            if (block != null) throw ApiError.badParam(g.stockCode + ": " + block);
            adding.add(g);
        }
        if (s.items.size() + adding.size() > GoodsCatalog.SHOWCASE_MAX) {
            throw new ApiError(SHOWCASE_FULL, "The showcase holds at most " + GoodsCatalog.SHOWCASE_MAX + " goods");
        }
        for (GoodsCatalog.Item g : adding) catalog.addToShowcase(c.user(), g);
        return null;
    }

    /** ids: showcase item ids of the user's showcase. */
    private Object deleteShowcase(Call c) {
        GoodsCatalog.Showcase s = mine(c);
        List<GoodsCatalog.ShowcaseItem> rows = rows(s, c.array("ids"));
        s.items.removeAll(rows);
        return null;
    }

    private Object rename(Call c) {
        GoodsCatalog.Showcase s = mine(c);
        String name = c.param("online_showcase_name").trim();
        if (name.isEmpty()) throw ApiError.badParam("Please name the showcase");
        if (name.length() > NAME_MAX) throw ApiError.badParam("A showcase name has at most " + NAME_MAX + " characters");
        s.name = name;
        return null;
    }

    /** A poster of 1 to 4 items of the user's showcase, none sold out, with a slogan of at most 24 characters. */
    private Object poster(Call c) {
        GoodsCatalog.Showcase s = mine(c);
        String slogan = c.param("slogan").trim();
        if (slogan.isEmpty()) throw ApiError.badParam("Please write the slogan");
        if (slogan.length() > SLOGAN_MAX) throw ApiError.badParam("A slogan has at most " + SLOGAN_MAX + " characters");
        List<GoodsCatalog.ShowcaseItem> rows = rows(s, c.array("ids"));
        if (rows.size() > POSTER_MAX) throw ApiError.badParam("A poster shows at most " + POSTER_MAX + " goods");
        for (GoodsCatalog.ShowcaseItem i : rows) {
            if (i.soldOut()) throw ApiError.badParam(i.stockCode + " is sold out");
        }
        GoodsCatalog.Poster p = catalog.addPoster(c.user(), slogan, rows);
        return Json.obj("image_url", backend.url() + POSTER_PNG.substring(1) + "?id=" + p.id);
    }

    private GoodsCatalog.Showcase mine(Call c) {
        if (!showcaseRight(c.user())) throw new ApiError(NO_RIGHT, "No access to the online showcase");
        return catalog.showcase(c.user());
    }

    private static List<GoodsCatalog.ShowcaseItem> rows(GoodsCatalog.Showcase s, JSONArray ids) {
        if (ids.isEmpty()) throw ApiError.badParam("Choose the showcase goods");
        List<GoodsCatalog.ShowcaseItem> rows = new ArrayList<>();
        for (Object id : ids) {
            GoodsCatalog.ShowcaseItem row = s.items.stream().filter(i -> i.id.equals(Json.text(id).trim()))
                    .findFirst().orElseThrow(() -> new ApiError(NOT_FOUND, "No such goods in the showcase"));
            if (!rows.contains(row)) rows.add(row);
        }
        return rows;
    }

    // ---- rights and pictures ----

    private static boolean showcaseRight(Store.User u) {
        return u.menuTypes.contains(7);
    }

    private static boolean uploadRight(Store.User u) {
        return u.manager || showcaseRight(u);
    }

    String url(String picture) {
        return url(backend, picture);
    }

    /** The URL of a picture key ("" stays ""; a URL stays as it is). */
    static String url(Backend backend, String picture) {
        if (picture.isEmpty() || picture.startsWith("http")) return picture;
        return backend.url() + GOODS_PNG.substring(1) + "?key=" + picture;
    }

    private static byte[] goodsPicture(String key) {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4EEE0));
        g.fillRect(0, 0, 120, 120);
        g.setColor(new Color(Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
        g.fillOval(20, 20, 80, 80);
        g.dispose();
        return encode(img);
    }

    /** The slogan's band over one tile per goods. */
    private static byte[] posterPicture(GoodsCatalog.Poster p) {
        BufferedImage img = new BufferedImage(180, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 180, 320);
        g.setColor(new Color(0xC8102E));
        g.fillRect(0, 0, 180, 60);
        for (int i = 0; i < p.items.size(); i++) {
            g.setColor(new Color(Color.HSBtoRGB((p.items.get(i).stockCode.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
            g.fillRect(10 + (i % 2) * 85, 75 + (i / 2) * 120, 75, 110);
        }
        g.dispose();
        return encode(img);
    }

    private static byte[] encode(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static MockResponse png(byte[] bytes) {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(bytes));
    }
}
