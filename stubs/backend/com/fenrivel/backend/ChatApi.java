// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * The chat (erp exclusive_server calls and the chat socket): message history, sending (one customer, many, a coupon,
 * a template), the forward list, recent contacts, coupons, templates and the staff card, from {@link ChatData}.
 *
 * <p>The socket is GET {@value #SOCKET} (WebSocket). A client binds with {"data":{"type":"bind","uid":…}}; "ping"
 * is answered "pong". A message a staff member sends reaches the customer's bound sockets, and a frame with a body
 * from a customer's socket ({"data":{"body":…,"msg_type":"21"}}) is stored and reaches the staff member's sockets,
 * both as {"data":{"from_user","body","msg_type","cerate_datetime"}}.
 */
public final class ChatApi implements Area {
    public static final String SOCKET = "/chat/socket";
    static final String STATIC = "/chat/static/";
    private static final int PAGE = 15;
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
        "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mP4z8AAAAMBAQD3A0FDAAAAAElFTkSuQmCC");

    private final Backend backend;
    private final Store store;
    private final ChatData data;
    /** Open sockets by the uid they bound with. */
    private final Map<String, List<WebSocket>> sockets = new LinkedHashMap<>();

    public ChatApi(Backend backend) {
        this.backend = backend;
        this.store = backend.store();
        this.data = new ChatData(store);
    }

    /** The socket address for this backend ("ws://127.0.0.1:PORT/chat/socket"). */
    public static String socketUrl(Backend backend) {
        return "ws://127.0.0.1:" + backend.port() + SOCKET;
    }

    public ChatData data() {
        return data;
    }

    /** True while a socket is bound as uid. */
    public boolean bound(String uid) {
        synchronized (store) {
            return !sockets.getOrDefault(uid, new ArrayList<>()).isEmpty();
        }
    }

    @Override
    public void register(Routes routes) {
        routes.erp("exclusive_server/getMessageList", this::messageList)
              .erp("exclusive_server/sendMessage", this::send)
              .erp("exclusive_server/getCouponList", this::couponList)
              .erp("exclusive_server/getMessageTemplateList", this::templateList)
              .erp("exclusive_server/getCustomerList", this::customerList)
              .erp("exclusive_server/getLastContactList", this::lastContacts)
              .erp("exclusive_server/myIntro", this::myIntro)
              .file("GET", SOCKET, c -> new MockResponse().withWebSocketUpgrade(new Socket()))
              .file("GET", STATIC + "photo.png", c -> png())
              .file("GET", STATIC + "qrcode.png", c -> png())
              .file("GET", STATIC + "card.png", c -> png())
              .file("GET", STATIC + "voice.wav", c -> new MockResponse().setHeader("Content-Type", "audio/wav")
                      .setBody(new Buffer().write(silence())));
        for (ChatData.Template t : data.templates()) {
            routes.file("GET", STATIC + "template/" + t.id + ".html", c -> new MockResponse()
                    .setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody("<html><body><h3>" + t.title + "</h3><p>" + t.body + "</p></body></html>"));
        }
    }

    // ---- calls ----

    /** A page of up to 15 messages, oldest first: the newest page for last_id "", else those before last_id. */
    private Object messageList(Call c) {
        ChatData.Contact contact = myContact(c, c.param("customer_id"));
        String lastId = c.param("last_id");
        long before = lastId.isEmpty() ? Long.MAX_VALUE : c.number("last_id", 0);
        boolean audio = "1".equals(c.param("show_mp3"));
        List<ChatData.Msg> all = new ArrayList<>();
        for (ChatData.Msg m : data.messages(contact.id)) {
            if (m.id < before && (audio || m.type != 26)) all.add(m);
        }
        List<ChatData.Msg> page = all.subList(Math.max(0, all.size() - PAGE), all.size());
        List<JSONObject> list = new ArrayList<>();
        for (ChatData.Msg m : page) {
            if (!m.fromStaff()) m.read = true;
            list.add(Json.obj("content", shown(m), "msg_type", m.type, "date", ChatData.TIME.format(m.time),
                    "uuid", m.uuid, "msg_status", m.status));
        }
        return Json.obj(
            "last_id", page.isEmpty() ? lastId : String.valueOf(page.get(0).id),
            "list", list,
            "to_info", Json.obj("name", contact.name, "customer_id", contact.id, "headimg", "",
                    "telephone", contact.telephone, "is_customer", contact.customer, "is_unbind", contact.unbound),
            "my_info", Json.obj("headimg", c.user().headIcoUrl));
    }

    /**
     * Sends one message to one customer or several (ids joined with commas): 11 text, 12 picture (an uploaded key or
     * an address), 13 coupon id, 14 template id. Every customer must be the sender's, bound, and a customer for 13
     * and 14. Replies with the message as stored (for several customers, the last).
     */
    private Object send(Call c) {
        int type = (int) c.number("msg_type", 0);
        String content = c.param("content");
        if (type < 11 || type > 14) throw ApiError.badParam("Unknown message type");
        if (content.trim().isEmpty()) throw ApiError.badParam("消息不能为空");
        List<ChatData.Contact> to = new ArrayList<>();
        for (String id : c.param("to_customers").split(",")) {
            if (id.trim().isEmpty()) continue;
            ChatData.Contact contact = myContact(c, id.trim());
            if (contact.unbound) throw new ApiError("300002", "该顾客已与您解除绑定!");
            if (type >= 13 && !contact.customer) throw new ApiError("300003", contact.name + " is not a customer yet");
            to.add(contact);
        }
        if (to.isEmpty()) throw ApiError.badParam("No customer chosen");
        String stored = content;
        if (type == 12 && !content.startsWith("http") && backend.upload().file(content) == null) {
            throw ApiError.badParam("No picture uploaded under " + content);
        }
        if (type == 13) {
            ChatData.Coupon coupon = data.coupon(content);
            if (coupon == null || coupon.validUntil.isBefore(store.today())) {
                throw new ApiError("300004", "优惠券已失效");
            }
            stored = "[优惠券] " + coupon.name;
        }
        if (type == 14) {
            ChatData.Template template = data.template(content);
            if (template == null) throw new ApiError("300005", "模板不存在");
            stored = "[模板] " + template.title;
        }
        ChatData.Msg last = null;
        for (ChatData.Contact contact : to) {
            last = data.add(contact.id, c.user().id, type, stored, LocalDateTime.now(), c.param("uuid"),
                    contact.subscribed ? 1 : 0);
            if (contact.subscribed) push(contact.id, c.user().id, last);
        }
        return Json.obj("message", Json.obj("uuid", last.uuid, "content", stored, "date",
                ChatData.TIME.format(last.time), "msg_status", String.valueOf(last.status), "msg_type",
                String.valueOf(type)));
    }

    /** The coupons that can still be used. */
    private Object couponList(Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (ChatData.Coupon k : data.coupons()) {
            if (k.validUntil.isBefore(store.today())) continue;
            list.add(Json.obj("id", k.id, "coupon_name", k.name, "subtitle", k.subtitle, "save_price", k.savePrice,
                    "status_txt", "可用", "indate", k.validUntil.toString(), "use_range", k.useRange));
        }
        return Json.obj("list", list);
    }

    /** The templates by group, in the order the groups first appear. */
    private Object templateList(Call c) {
        Map<String, List<JSONObject>> groups = new LinkedHashMap<>();
        for (ChatData.Template t : data.templates()) {
            groups.computeIfAbsent(t.group, g -> new ArrayList<>()).add(Json.obj("id", t.id, "title", t.title,
                    "preview_url", backend.url() + STATIC.substring(1) + "template/" + t.id + ".html"));
        }
        List<JSONObject> list = new ArrayList<>();
        groups.forEach((name, templates) -> list.add(Json.obj("group_name", name, "templates", templates)));
        return Json.obj("list", list);
    }

    /** Whom a message can be forwarded to: the sender's bound customers. */
    private Object customerList(Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (ChatData.Contact k : data.contactsOf(c.user().id)) {
            if (k.customer && !k.unbound) list.add(Json.obj("id", k.id, "nickname", k.name, "headimg", ""));
        }
        return Json.obj("list", list);
    }

    /** Contacts with messages, newest conversation first; keyword (name or phone) narrows them. */
    private Object lastContacts(Call c) {
        String keyword = c.param("keyword").trim();
        List<ChatData.Contact> found = new ArrayList<>();
        for (ChatData.Contact k : data.contactsOf(c.user().id)) {
            if (data.last(k.id) == null) continue;
            if (keyword.isEmpty() || k.name.contains(keyword) || k.telephone.contains(keyword)) found.add(k);
        }
        found.sort(Comparator.comparingLong((ChatData.Contact k) -> data.last(k.id).id).reversed());
        List<JSONObject> list = new ArrayList<>();
        for (ChatData.Contact k : found) {
            ChatData.Msg last = data.last(k.id);
            boolean read = data.messages(k.id).stream().allMatch(m -> m.fromStaff() || m.read);
            list.add(Json.obj("id", k.id, "nickname", k.name, "content", summary(last),
                    "date", ChatData.TIME.format(last.time), "headimg", "", "is_read", read));
        }
        return Json.obj("list", list);
    }

    private Object myIntro(Call c) {
        Store.User me = c.user();
        String base = backend.url() + STATIC.substring(1);
        return Json.obj("cellphone", me.mobile == null ? "" : me.mobile, "name", me.realName,
                "headimg", me.headIcoUrl, "qrcode_url", base + "qrcode.png",
                "cardpic_url", data.staffWithCard.contains(me.id) ? base + "card.png" : "");
    }

    // ---- socket ----

    /** One client connection. */
    private final class Socket extends WebSocketListener {
        private String uid;

        @Override
        public void onMessage(WebSocket ws, String text) {
            synchronized (store) {
                if ("ping".equals(text.trim())) {
                    ws.send("pong");
                    return;
                }
                JSONObject frame = parse(text);
                Object inner = frame == null ? null : frame.get("data");
                JSONObject d = inner instanceof JSONObject ? (JSONObject) inner
                        : inner instanceof String ? parse((String) inner) : null;
                if (d == null) return;
                if ("bind".equals(d.getString("type"))) {
                    unbind(ws);
                    uid = Json.text(d.get("uid"));
                    sockets.computeIfAbsent(uid, k -> new ArrayList<>()).add(ws);
                } else if (d.containsKey("body") && uid != null) {
                    fromCustomer(Json.text(d.get("body")), d.containsKey("msg_type") ? d.getIntValue("msg_type") : 21);
                }
            }
        }

        /** A customer's message: stored for their staff member, and sent to the staff member's sockets. */
        private void fromCustomer(String body, int type) {
            ChatData.Contact contact = data.contact(uid);
            if (contact == null || contact.unbound || body.isEmpty() || (type != 21 && type != 22 && type != 26)) {
                return;
            }
            ChatData.Msg m = data.add(contact.id, contact.staffId, type, body, LocalDateTime.now(), "", 1);
            push(contact.staffId, contact.id, m);
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            synchronized (store) {
                unbind(ws);
            }
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            synchronized (store) {
                unbind(ws);
            }
        }
    }

    private void unbind(WebSocket ws) {
        for (List<WebSocket> list : sockets.values()) list.remove(ws);
    }

    /** Sends a message frame to every socket bound as uid. */
    private void push(String uid, String fromUser, ChatData.Msg m) {
        String frame = Json.obj("data", Json.obj("from_user", fromUser, "body", shown(m),
                "msg_type", String.valueOf(m.type), "cerate_datetime", ChatData.TIME.format(m.time))).toJSONString();
        for (WebSocket ws : sockets.getOrDefault(uid, new ArrayList<>())) ws.send(frame);
    }

    // ---- helpers ----

    /** The customer with that id, if the caller serves them. */
    private ChatData.Contact myContact(Call c, String id) {
        ChatData.Contact contact = data.contact(id);
        if (contact == null || !contact.staffId.equals(c.user().id)) {
            throw ApiError.badParam("Not your customer: " + id);
        }
        return contact;
    }

    /** What the app shows for the message: pictures and audio as addresses it can load. */
    private String shown(ChatData.Msg m) {
        if (m.content.startsWith(STATIC)) return backend.url() + m.content.substring(1);
        if (m.type == 12 && !m.content.startsWith("http")) return backend.upload().url(m.content);
        return m.content;
    }

    private static String summary(ChatData.Msg m) {
        switch (m.type) {
            case 12: case 22: return "[图片]";
            case 26: return "[语音]";
            default: return m.content;
        }
    }

    private static JSONObject parse(String text) {
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static MockResponse png() {
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
    }

    /** Half a second of silence as a WAV file (8 kHz, 8-bit mono). */
    private static byte[] silence() {
        int samples = 4000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        for (int i = 0; i < samples; i++) b.put((byte) 0x80);
        return b.array();
    }
}
