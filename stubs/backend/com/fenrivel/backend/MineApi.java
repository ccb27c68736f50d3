// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import com.alibaba.fastjson.JSONObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The Mine tab's notifications (User/pushLog, ten a page, about a customer: source_id) and rewards
 * (User/GetRewardList: what customers' ratings earned the staff member, with the total, average score and count).
 * Both name customers of the store's customer book ({@link Customers}).
 */
public final class MineApi implements Area {
    static final class Notice {
        final String id, type, title, content, customerId;
        final LocalDateTime time;

        Notice(String id, String type, String title, String content, String customerId, LocalDateTime time) {
            this.id = id; this.type = type; this.title = title; this.content = content;
            this.customerId = customerId; this.time = time;
        }
    }

    static final class Reward {
        final String id, customerId;
        final BigDecimal amount;
        final int score;
        final LocalDateTime time;

        Reward(String id, String customerId, String amount, int score, LocalDateTime time) {
            this.id = id; this.customerId = customerId; this.amount = new BigDecimal(amount); this.score = score; this.time = time;
        }
    }

    private final Store store;
    /** By user id, newest first. */
    private final Map<String, List<Notice>> notices = new LinkedHashMap<>();
    private final Map<String, List<Reward>> rewards = new LinkedHashMap<>();

    /**
     * Seeds Alice with a follow-up notification (type "2") for each of her twelve customers and one system notice
     * (type "1"), Bob with one for each of his two; Alice with three rewards, Bob with one; Carol has none of either.
     */
    public MineApi(Backend backend) {
        this.store = backend.store();
        LocalDateTime t = store.today().atTime(LocalTime.of(9, 0));
        notice("11", "1", "System upgrade", "The app will be upgraded tonight", "", t);
        for (String user : new String[] {"11", "12"}) {
            List<Customers.Customer> mine = Customers.of(store).ofGuide(user);
            for (int i = 0; i < mine.size(); i++) {
                notice(user, "2", "Customer follow-up", "Please follow up with " + mine.get(i).name, mine.get(i).id,
                        t.minusHours(i + 1));
            }
        }
        reward("11", "105", "20.00", 5, t.minusDays(1));
        reward("11", "104", "10.00", 4, t.minusDays(4));
        reward("11", "107", "5.00", 3, t.minusDays(12));
        reward("12", "113", "20.00", 5, t.minusDays(2));
    }

    private void notice(String userId, String type, String title, String content, String customerId, LocalDateTime time) {
        List<Notice> list = notices.computeIfAbsent(userId, k -> new ArrayList<>());
        list.add(new Notice(String.valueOf(list.size() + 1), type, title, content, customerId, time));
    }

    private void reward(String userId, String customerId, String amount, int score, LocalDateTime time) {
        List<Reward> list = rewards.computeIfAbsent(userId, k -> new ArrayList<>());
        list.add(new Reward(String.valueOf(list.size() + 1), customerId, amount, score, time));
    }

    @Override
    public void register(Routes routes) {
        routes.form("User", "pushLog", this::pushLog)
              .form("User", "GetRewardList", this::rewardList);
    }

    /** My notifications of that type, ten a page. */
    private Object pushLog(Call c) {
        String type = c.param("type").trim();
        List<Notice> mine = new ArrayList<>();
        for (Notice n : notices.getOrDefault(c.user().id, new ArrayList<>())) if (n.type.equals(type)) mine.add(n);
        Page<Notice> page = Page.of(mine, c.param("last_id"), 10, n -> n.id);
        List<JSONObject> list = new ArrayList<>();
        for (Notice n : page.items) {
            list.add(Json.obj("title", n.title, "create_date", n.time.format(AuditApi.TIME), "content", n.content,
                    "source_id", n.customerId));
        }
        return Json.obj("last_id", page.lastId, "list", list);
    }

    /** My rewards, ten a page, with the total amount, the average score (one decimal) and the count of them all. */
    private Object rewardList(Call c) {
        List<Reward> mine = rewards.getOrDefault(c.user().id, new ArrayList<>());
        BigDecimal total = BigDecimal.ZERO;
        int scores = 0;
        for (Reward r : mine) {
            total = total.add(r.amount);
            scores += r.score;
        }
        String average = mine.isEmpty() ? "0.0"
                : BigDecimal.valueOf(scores).divide(BigDecimal.valueOf(mine.size()), 1, RoundingMode.HALF_UP).toPlainString();
        Page<Reward> page = Page.of(mine, c.param("last_id"), 10, r -> r.id);
        List<JSONObject> list = new ArrayList<>();
        for (Reward r : page.items) {
            list.add(Json.obj("customer_name", Customers.of(store).find(r.customerId).name, "create_datetime", r.time.format(AuditApi.TIME),
                    "amount", Json.money(r.amount), "score", String.valueOf(r.score)));
        }
        return Json.obj("last_id", page.lastId, "total_amount", Json.money(total), "avg_score", average,
                "count", String.valueOf(mine.size()), "customer_list", list);
    }
}
