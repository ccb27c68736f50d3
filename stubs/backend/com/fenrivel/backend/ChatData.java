// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The chat's own data: the messages between staff and their contacts, the coupons and message templates staff can
 * send, the staff cards, and the WeChat followers who are not yet customers. The contacts are the staff member's
 * customers in the store's customer book ({@link Customers}), bound, subscribed and on WeChat as the book says.
 * Seeded in the constructor; ChatApi reads and changes it under the store's lock, like every handler.
 */
public final class ChatData {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A customer (or a follower) as the chat sees them, read from the book when asked for. */
    public static final class Contact {
        public final String id, staffId, name, telephone;
        /** False for a WeChat follower who is not yet a customer: no phone, coupons or templates. */
        public final boolean customer;
        /** True when the customer is not bound (bind_status 0): nothing more can be sent. */
        public final boolean unbound;
        /**
         * False when the customer does not follow the account or has no WeChat: messages are kept but not delivered
         * (msg_status 0).
         */
        public final boolean subscribed;

        Contact(String id, String staffId, String name, String telephone, boolean customer, boolean unbound,
                boolean subscribed) {
            this.id = id; this.staffId = staffId; this.name = name; this.telephone = telephone;
            this.customer = customer; this.unbound = unbound; this.subscribed = subscribed;
        }
    }

    /** One message. Staff send 11 text, 12 picture, 13 coupon, 14 template; customers send 21, 22, 26 audio. */
    public static final class Msg {
        public final long id;
        public final String customerId, staffId, uuid;
        public final int type;
        /** Text, a picture's upload key or address, an audio address, or the coupon/template shown. */
        public final String content;
        public final LocalDateTime time;
        /** 1 delivered, 0 not delivered. */
        public final int status;
        /** For a customer's message: the staff member has seen it. */
        public boolean read;

        Msg(long id, String customerId, String staffId, int type, String content, LocalDateTime time, String uuid,
            int status) {
            this.id = id; this.customerId = customerId; this.staffId = staffId; this.type = type;
            this.content = content; this.time = time; this.uuid = uuid; this.status = status;
        }

        public boolean fromStaff() { return type < 20; }
    }

    public static final class Coupon {
        public final String id, name, subtitle, savePrice, useRange;
        public final LocalDate validUntil;

        Coupon(String id, String name, String subtitle, String savePrice, String useRange, LocalDate validUntil) {
            this.id = id; this.name = name; this.subtitle = subtitle; this.savePrice = savePrice;
            this.useRange = useRange; this.validUntil = validUntil;
        }
    }

    public static final class Template {
        public final String id, group, title, body;

        Template(String id, String group, String title, String body) {
            this.id = id; this.group = group; this.title = title; this.body = body;
        }
    }

    private final Customers book;
    private final Map<String, Contact> followers = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private final Map<String, Template> templates = new LinkedHashMap<>();
    /** Staff ids that have a designed card picture (the others share their QR code). */
    public final List<String> staffWithCard = new ArrayList<>();

    /**
     * Seeds alice (11)'s chats with her customers 102 王芳 (20 messages: a picture and a voice message among them; her
     * last message unread), 105 陈静 and 106 杨磊 (not bound), and with v1, a follower who is not a customer. Three
     * coupons (one expired), four templates in three groups. Alice has a card picture.
     */
    public ChatData(Store store) {
        book = Customers.of(store);
        LocalDate today = store.today();
        followers.put("v1", new Contact("v1", "11", "Visitor", "", false, false, true));

        LocalDateTime start = today.atTime(9, 0).minusDays(1);
        for (int i = 1; i <= 20; i++) {
            boolean fromCustomer = i % 2 == 1;
            String text = fromCustomer ? "Message " + i : "Reply " + i;
            int type = fromCustomer ? 21 : 11;
            if (i == 15) { type = 22; text = ChatApi.STATIC + "photo.png"; }
            if (i == 17) { type = 26; text = ChatApi.STATIC + "voice.wav"; }
            Msg m = add("102", "11", type, text, start.plusMinutes(i), "", 1);
            m.read = i < 19;
        }
        add("105", "11", 21, "Is the ring ready?", start.plusHours(2), "", 1).read = true;
        add("105", "11", 11, "Yes, come by any time.", start.plusHours(3), "", 1);
        add("106", "11", 21, "Thanks, bye", start.plusHours(1), "", 1).read = true;
        add("v1", "11", 21, "Hello?", start.plusHours(4), "", 1);

        addCoupon("C100", "满1000减100", "Gold jewellery", "100", "All gold", today.plusMonths(1));
        addCoupon("C200", "满3000减300", "Diamond rings", "300", "Diamonds", today.plusMonths(2));
        addCoupon("C050", "满500减50", "Last season", "50", "Silver", today.minusDays(1));

        addTemplate("T1", "生日类", "Birthday wishes", "Happy birthday! A small gift waits for you in store.");
        addTemplate("T2", "生日类", "Birthday month offer", "This month, 10% off any piece for your birthday.");
        addTemplate("T3", "节日类", "Spring Festival", "Best wishes for the new year from all of us.");
        addTemplate("T4", "其他类", "New collection", "Our new collection has arrived: come and see it.");

        staffWithCard.add("11");
    }

    /** The customer with that id as the book has them now, or the follower; null if neither. */
    public synchronized Contact contact(String id) {
        Customers.Customer c = book.find(id);
        if (c == null) return followers.get(id);
        return new Contact(c.id, c.guideId, c.name, c.telephone, true, !c.bound,
                c.subscribed && !"0".equals(c.wechatUserId));
    }

    /** The staff member's customers in the book's order, then their followers. */
    public synchronized List<Contact> contactsOf(String staffId) {
        List<Contact> list = new ArrayList<>();
        for (Customers.Customer c : book.ofGuide(staffId)) list.add(contact(c.id));
        for (Contact f : followers.values()) if (f.staffId.equals(staffId)) list.add(f);
        return list;
    }

    public synchronized Msg add(String customerId, String staffId, int type, String content, LocalDateTime time,
                                String uuid, int status) {
        Msg m = new Msg(messages.size() + 1, customerId, staffId, type, content, time, uuid, status);
        messages.add(m);
        return m;
    }

    /** The messages between a customer and their staff member, oldest first. */
    public synchronized List<Msg> messages(String customerId) {
        return messages.stream().filter(m -> m.customerId.equals(customerId)).collect(Collectors.toList());
    }

    public synchronized Msg last(String customerId) {
        List<Msg> list = messages(customerId);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public synchronized Coupon addCoupon(String id, String name, String subtitle, String savePrice, String useRange,
                                         LocalDate validUntil) {
        Coupon c = new Coupon(id, name, subtitle, savePrice, useRange, validUntil);
        coupons.put(id, c);
        return c;
    }

    public synchronized Coupon coupon(String id) { return coupons.get(id); }

    public synchronized List<Coupon> coupons() { return new ArrayList<>(coupons.values()); }

    public synchronized Template addTemplate(String id, String group, String title, String body) {
        Template t = new Template(id, group, title, body);
        templates.put(id, t);
        return t;
    }

    public synchronized Template template(String id) { return templates.get(id); }

    public synchronized List<Template> templates() { return new ArrayList<>(templates.values()); }
}
