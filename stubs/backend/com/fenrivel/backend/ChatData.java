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
 * The chat's own data: each staff member's customers (the contacts they serve), the messages between them, the
 * coupons and message templates staff can send, and the staff cards. Seeded in the constructor; ChatApi reads and
 * changes it under the store's lock, like every handler.
 */
public final class ChatData {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A customer as the chat knows them. */
    public static final class Contact {
        public final String id, staffId, name, telephone;
        /** False for a WeChat follower who is not yet a customer: no phone, coupons or templates. */
        public boolean customer = true;
        /** True once the customer unbound from their staff member: nothing more can be sent. */
        public boolean unbound;
        /** False when the customer unsubscribed: messages are kept but not delivered (msg_status 0). */
        public boolean subscribed = true;

        Contact(String id, String staffId, String name, String telephone) {
            this.id = id; this.staffId = staffId; this.name = name; this.telephone = telephone;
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

    private final Map<String, Contact> contacts = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, Coupon> coupons = new LinkedHashMap<>();
    private final Map<String, Template> templates = new LinkedHashMap<>();
    /** Staff ids that have a designed card picture (the others share their QR code). */
    public final List<String> staffWithCard = new ArrayList<>();

    /**
     * Seeds alice (11) with customers 501 Lily Chen (20 messages: a picture and a voice message among them; her last
     * message unread), 502 Mia Zhou, 503 Grace Wu (unbound) and 504, a follower who is not a customer; bob (12) with 511
     * Emma Sun (unsubscribed, no messages). Three coupons (one expired), four templates in three groups. Alice has a
     * card picture.
     */
    public ChatData(LocalDate today) {
        addContact("501", "11", "Lily Chen", "13600000501");
        addContact("502", "11", "Mia Zhou", "13600000502");
        addContact("503", "11", "Grace Wu", "13600000503").unbound = true;
        addContact("504", "11", "Visitor 504", "").customer = false;
        addContact("511", "12", "Emma Sun", "13600000511").subscribed = false;

        LocalDateTime start = today.atTime(9, 0).minusDays(1);
        for (int i = 1; i <= 20; i++) {
            boolean fromLily = i % 2 == 1;
            String text = fromLily ? "Lily message " + i : "Reply " + i;
            int type = fromLily ? 21 : 11;
            if (i == 15) { type = 22; text = ChatApi.STATIC + "photo.png"; }
            if (i == 17) { type = 26; text = ChatApi.STATIC + "voice.wav"; }
            Msg m = add("501", "11", type, text, start.plusMinutes(i), "", 1);
            m.read = i < 19;
        }
        add("502", "11", 21, "Is the ring ready?", start.plusHours(2), "", 1).read = true;
        add("502", "11", 11, "Yes, come by any time.", start.plusHours(3), "", 1);
        add("503", "11", 21, "Thanks, bye", start.plusHours(1), "", 1).read = true;
        add("504", "11", 21, "Hello?", start.plusHours(4), "", 1);

        addCoupon("C100", "满1000减100", "Gold jewellery", "100", "All gold", today.plusMonths(1));
        addCoupon("C200", "满3000减300", "Diamond rings", "300", "Diamonds", today.plusMonths(2));
        addCoupon("C050", "满500减50", "Last season", "50", "Silver", today.minusDays(1));

        addTemplate("T1", "生日类", "Birthday wishes", "Happy birthday! A small gift waits for you in store.");
        addTemplate("T2", "生日类", "Birthday month offer", "This month, 10% off any piece for your birthday.");
        addTemplate("T3", "节日类", "Spring Festival", "Best wishes for the new year from all of us.");
        addTemplate("T4", "其他类", "New collection", "Our new collection has arrived: come and see it.");

        staffWithCard.add("11");
    }

    public synchronized Contact addContact(String id, String staffId, String name, String telephone) {
        Contact c = new Contact(id, staffId, name, telephone);
        contacts.put(id, c);
        return c;
    }

    public synchronized Contact contact(String id) { return contacts.get(id); }

    /** The staff member's contacts, in the order they were added. */
    public synchronized List<Contact> contactsOf(String staffId) {
        return contacts.values().stream().filter(c -> c.staffId.equals(staffId)).collect(Collectors.toList());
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
