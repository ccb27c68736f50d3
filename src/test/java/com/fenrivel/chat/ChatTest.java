package com.fenrivel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.fenrivel.R;
import com.fenrivel.backend.ChatData;
import com.fenrivel.backend.Customers;
import com.fenrivel.ui.activity.ChatActivity;
import com.fenrivel.ui.activity.ChatCouponListActivity;
import com.fenrivel.ui.activity.ChatForwardActivity;
import com.fenrivel.ui.activity.ChatGroupActivity;
import com.fenrivel.ui.activity.ChatListActivity;
import com.fenrivel.ui.activity.ChatTemplateActivity;
import com.fenrivel.ui.activity.ChatWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yalantis.ucrop.UCropActivity;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.WebSocket;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** H1-H5: a customer's chat, coupons and templates, group send, forwarding, recent contacts; and their rules. */
public class ChatTest extends ChatBase {

    /**
     * Types the text, taps send, and then waits for two things: the backend has recorded a send
     * call, and the newest entry in the screen's data is no longer flagged as sending. Only after
     * both can callers read sent() and the new row.
     */
    private void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
        waitFor(() -> sent() != null && !chat.getMDatas().get(chat.getMDatas().size() - 1).getSend());
    }

    /**
     * Customer 102 has 20 messages, and the first page shows the newest 15, so the last reply sits
     * at position 14. Scrolling to the top loads the other 5. The request's last_id of 6 matches a
     * first page that holds items 6 to 20.
     */
    @Test
    public void historyShowsTheNewestPageAndOlderMessagesOnScrollUp() {
        RecyclerView list = messages(chat("alice", "102"));
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("Reply 20", text(list, 14, R.id.tv_chat_msg_send_content));
        list.scrollToPosition(0);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals("6", backend.last("exclusive_server", "getMessageList").r.getString("last_id"));
        assertEquals("Message 1", text(list, 0, R.id.tv_chat_msg_receive_content));
    }

    /**
     * Binds a socket as customer 102, and also waits for the backend to report uid 11 as bound,
     * before anything is sent. The live-delivery checks below depend on both bindings being in
     * place.
     */
    @Test
    public void textReachesTheCustomerAndTheirReplyArrivesLive() {
        ChatActivity chat = chat("alice", "102");
        List<String> frames = new CopyOnWriteArrayList<>();
        WebSocket wang = customer("102", frames);
        waitFor(() -> backend.chat().bound("11"));

        send(chat, "Your ring is ready");
        // A plain text goes out as msg_type 11 with a non-empty uuid.
        assertEquals("11", sent().r.getString("msg_type"));
        assertFalse(sent().r.getString("uuid").isEmpty());
        RecyclerView list = messages(chat);
        // The sent text becomes row 15, after the 15 history rows, and its progress view must be
        // gone.
        assertEquals(View.GONE, row(list, 15).findViewById(R.id.tv_chat_msg_send_progress).getVisibility());
        waitFor(() -> frames.stream().anyMatch(f -> f.contains("Your ring is ready")));

        // A frame from the customer's socket with msg_type 21 must arrive live as a received row
        // at position 16, which brings the count to 17.
        wang.send("{\"data\":{\"body\":\"See you at five\",\"msg_type\":\"21\"}}");
        waitFor(() -> list.getAdapter().getItemCount() == 17);
        assertEquals("See you at five", text(list, 16, R.id.tv_chat_msg_receive_content));
        // Status 1000 is the WebSocket normal-closure code, so the customer socket does not
        // outlive the test.
        wang.close(1000, null);
    }

    /**
     * Opens the extras panel, chooses photo and picks a generated PNG through the stubbed gallery.
     * It then waits until entry 15 has finished sending. The message must go as msg_type 12, and
     * its content must be a key under which the upload store holds a file.
     */
    @Test
    public void aPhotoIsUploadedAndSentByItsKey() throws Exception {
        ChatActivity chat = chat("alice", "102");
        chat.findViewById(R.id.tv_chat_add).performClick();
        chat.findViewById(R.id.ll_chat_photo).performClick();
        pickPicture(chat);
        waitFor(() -> sent() != null && !chat.getMDatas().get(15).getSend());
        assertEquals("12", sent().r.getString("msg_type"));
        assertNotNull(backend.upload().file(sent().r.getString("content")));
        assertEquals(12, chat.getMDatas().get(15).getMsg_type());
    }

    @Test
    public void messagesPlayEnlargeCopyAndTheCustomerCanBeCalledOrOpened() {
        // Every media source reports a 500 ms duration with no preparation delay. After
        // idleFor(1000) playback has therefore ended, and the voice row's animation drawable must
        // be gone.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ChatActivity chat = chat("alice", "102");
        RecyclerView list = messages(chat);

        View voice = row(list, 11);
        voice.findViewById(R.id.rl_chat_msg_receive_audio).performClick();
        assertTrue(voice.findViewById(R.id.iv_Audio).getBackground() instanceof AnimationDrawable);
        idleFor(1000);
        assertFalse(voice.findViewById(R.id.iv_Audio).getBackground() instanceof AnimationDrawable);

        // Tapping the picture in row 9 starts a screen whose url extra is the backend's photo URL.
        row(list, 9).findViewById(R.id.iv_chat_msg_recevice_pic).performClick();
        assertEquals(backend.url() + "chat/static/photo.png", next().getStringExtra("url"));

        // A long press on row 13 opens a popup, and its copy item puts that row's text on the
        // clipboard.
        row(list, 13).findViewById(R.id.tv_chat_msg_receive_content).performLongClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_chat_msg_copy).performClick();
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Message 19", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The phone button starts an intent with the customer's tel: URI, and the nav-bar text
        // starts one carrying customer_id 102.
        chat.findViewById(R.id.ll_chat_phone).performClick();
        assertEquals("tel:13800000102", next().getDataString());
        chat.findViewById(R.id.text_def_nav_right_text).performClick();
        assertEquals("102", next().getStringExtra("customer_id"));
    }

    /**
     * Runs pending work, then takes the next started intent from the application shadow without
     * launching it. Each call consumes one intent, so calls must follow the taps that started
     * them, in order.
     */
    private static Intent next() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The coupon list loads 2 rows. Picking row 1 and confirming sends coupon C200 and finishes
     * the list, and passing its result back appends a coupon summary at entry 15. The template
     * list loads 3 rows, and tapping row 0 expands it to 5. Row 2 then opens a web preview of T2
     * in the layout's first child, and confirming sends msg_type 14, which appends entry 16.
     */
    @Test
    public void aCouponAndATemplateAreSentFromTheirLists() {
        ChatActivity chat = chat("alice", "102");
        chat.findViewById(R.id.ll_chat_coupon).performClick();
        ChatCouponListActivity coupons = screen(ChatCouponListActivity.class);
        RecyclerView rows = coupons.findViewById(R.id.rl_chat_coupon);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        row(rows, 1).performClick();
        coupons.findViewById(R.id.text_def_nav_right_text).performClick();
        waitFor(coupons::isFinishing);
        assertEquals("C200", sent().r.getString("content"));
        // The send call is recorded before the list finishes, but the chat only shows the coupon
        // once the finished screen's result is handed to it.
        result(coupons, chat);
        assertEquals("[优惠券] 满3000减300", chat.getMDatas().get(15).getContent());

        chat.findViewById(R.id.ll_chat_template).performClick();
        ChatTemplateActivity templates = screen(ChatTemplateActivity.class);
        RecyclerView groups = templates.findViewById(R.id.rl_template);
        waitFor(() -> groups.getAdapter().getItemCount() == 3);
        row(groups, 0).performClick();
        waitFor(() -> groups.getAdapter().getItemCount() == 5);
        row(groups, 2).performClick();
        ChatWebViewActivity preview = screen(ChatWebViewActivity.class);
        WebView web = (WebView) ((ViewGroup) preview.findViewById(R.id.relativeLayout)).getChildAt(0);
        assertEquals(backend.url() + "chat/static/template/T2.html", shadowOf(web).getLastLoadedUrl());
        preview.findViewById(R.id.text_def_nav_right_text).performClick();
        waitFor(preview::isFinishing);
        // result() carries one hop only, so the preview's result goes to the template list first,
        // and the template list's result then goes to the chat.
        result(preview, templates);
        result(templates, chat);
        assertEquals("14", sent().r.getString("msg_type"));
        assertEquals("[模板] Birthday month offer", chat.getMDatas().get(16).getContent());
    }

    /**
     * Each coupon is re-added with yesterday as its expiry, so the list the app fetches is empty.
     * Confirming must then record no send and leave the screen open.
     */
    @Test
    public void confirmingWhenNoCouponCanBeSentSendsNothing() {
        ChatActivity chat = chat("alice", "102");
        ChatData data = backend.chat().data();
        for (ChatData.Coupon k : data.coupons()) { // every coupon has expired
            data.addCoupon(k.id, k.name, k.subtitle, k.savePrice, k.useRange, backend.store().today().minusDays(1));
        }
        chat.findViewById(R.id.ll_chat_coupon).performClick();
        ChatCouponListActivity coupons = screen(ChatCouponListActivity.class);
        RecyclerView rows = coupons.findViewById(R.id.rl_chat_coupon);
        waitFor(rows::isShown); // the (empty) list has arrived
        assertEquals(0, rows.getAdapter().getItemCount());
        coupons.findViewById(R.id.text_def_nav_right_text).performClick();
        idle();
        assertNull(sent());
        assertFalse(coupons.isFinishing());
    }

    /**
     * The forward screen lists the 8 customers bound to alice. Ticking row 3 (customer 105) and
     * sending must post that id with the original msg_type 11 and content, then finish with the
     * success toast.
     */
    @Test
    public void aMessageIsForwardedToTheTickedCustomers() {
        ChatActivity chat = chat("alice", "102");
        row(messages(chat), 13).findViewById(R.id.tv_chat_msg_receive_content).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_chat_msg_forward).performClick();
        ChatForwardActivity forward = screen(ChatForwardActivity.class);
        RecyclerView rows = forward.findViewById(R.id.rl_forward);
        waitFor(() -> rows.getAdapter().getItemCount() == 8); // alice's bound customers
        assertEquals("陈静", text(rows, 3, R.id.tv_chat_forward_nickname));
        row(rows, 3).performClick();
        forward.findViewById(R.id.btn_forward_send).performClick();
        waitFor(forward::isFinishing);
        JSONObject r = sent().r;
        // The three fields are joined into one string so a single assertion compares them all at
        // once.
        assertEquals("105|11|Message 19", r.getString("to_customers") + "|" + r.getString("msg_type") + "|" + r.getString("content"));
        assertEquals("转发消息成功!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The forward list loads before customer 105 is unbound in the store, so the app has already
     * chosen its recipients when the server refuses. The ck_forward tap leads to all eight ids
     * being sent, as the to_customers assertion shows. The screen must show the server's message
     * as a toast and stay open.
     */
    @Test
    public void aForwardToACustomerWhoJustUnboundIsRefusedWithTheServersMessage() {
        ChatActivity chat = chat("alice", "102");
        row(messages(chat), 14).findViewById(R.id.tv_chat_msg_send_content).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_chat_msg_forward).performClick();
        ChatForwardActivity forward = screen(ChatForwardActivity.class);
        waitFor(() -> ((RecyclerView) forward.findViewById(R.id.rl_forward)).getAdapter().getItemCount() == 8);
        Customers.of(backend.store()).find("105").bound = false;
        forward.findViewById(R.id.ck_forward).performClick();
        forward.findViewById(R.id.btn_forward_send).performClick();
        waitFor(() -> "该顾客已与您解除绑定!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("101,102,104,105,107,108,110,111", sent().r.getString("to_customers"));
        assertFalse(forward.isFinishing());
    }

    /**
     * Three chats are opened in turn. Unbound customer 106 loses the bottom bar and gets a toast.
     * Visitor v1 has the coupon and template buttons disabled. For customer 104 the server replies
     * with msg_status 0, and row 0 must show the undelivered-status label.
     */
    @Test
    public void unboundAndNonCustomerChatsLoseTheirToolsAndUndeliveredMessagesAreMarked() {
        ChatActivity unbound = chat("alice", "106");
        assertEquals(View.GONE, unbound.findViewById(R.id.ll_chat_bottom).getVisibility());
        assertEquals("该顾客已与您解除绑定!", ShadowToast.getTextOfLatestToast());

        ChatActivity visitor = chat("alice", "v1");
        assertFalse(visitor.findViewById(R.id.ll_chat_coupon).isEnabled());
        assertFalse(visitor.findViewById(R.id.ll_chat_template).isEnabled());

        ChatActivity unsubscribed = chat("alice", "104");
        send(unsubscribed, "Hello"); // 刘洋 does not follow the account
        assertEquals("0", sent().reply.getJSONObject("data").getJSONObject("message").getString("msg_status"));
        assertEquals(View.VISIBLE, row(messages(unsubscribed), 0).findViewById(R.id.tv_chat_msg_send_msg_status).getVisibility());
    }

    /**
     * The group screen is routed with two ids, and its header counts them. A text is sent to both
     * ids and stored for 105. A photo then goes to both after picking and cropping, and is stored
     * for 102 as type 12. waitSent uses a different progress view for the picture row.
     */
    @Test
    public void oneTextAndOnePhotoGoToEveryChosenCustomer() throws Exception {
        loginAs("alice");
        ARouter.getInstance().build("/app/ui/Chat/Group").withString("customer_id", "102,105").navigation();
        ChatGroupActivity group = screen(ChatGroupActivity.class);
        assertEquals("已选择2人", text(group, R.id.tv_select));

        ((EditText) group.findViewById(R.id.et_chat_input)).setText("New collection this weekend");
        group.findViewById(R.id.btn_chat_send).performClick();
        waitSent(messages(group), 0, R.id.tv_chat_msg_send_progress);
        assertEquals("102,105", sent().r.getString("to_customers"));
        assertEquals("New collection this weekend", backend.chat().data().last("105").content);

        group.findViewById(R.id.ll_chat_photo).performClick();
        pickPicture(group);
        // Unlike the single chat, the group photo passes through the crop screen, whose result has
        // to be delivered to the group screen by hand.
        UCropActivity crop = screen(UCropActivity.class);
        result(crop, group);
        waitSent(messages(group), 1, R.id.tv_chat_msg_send_pic_progress);
        assertEquals("12", sent().r.getString("msg_type"));
        assertEquals(12, backend.chat().data().last("102").type);
    }

    @Test
    public void aGroupPhotoThatCannotBeUploadedIsReported() throws Exception {
        loginAs("alice");
        ARouter.getInstance().build("/app/ui/Chat/Group").withString("customer_id", "102,105").navigation();
        ChatGroupActivity group = screen(ChatGroupActivity.class);
        // The backend is shut down after the screen has opened, so the photo upload fails and the
        // failure toast must appear.
        backend.shutdown(); // the picture storage cannot be reached
        group.findViewById(R.id.ll_chat_photo).performClick();
        pickPicture(group);
        UCropActivity crop = screen(UCropActivity.class);
        result(crop, group);
        waitFor(() -> "消息发送失败,请检查网络!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in as user and opens the recent contacts. */
    private ChatListActivity contacts(String user) {
        loginAs(user);
        ARouter.getInstance().build("/app/ui/ChatList").navigation();
        return screen(ChatListActivity.class);
    }

    /**
     * Four conversations load, and row 0 has the unread mark while row 2 does not. Searching by
     * keyword narrows the list to 1 row. A live message from customer 105 replaces that row's
     * content and marks it unread. Tapping the row opens a chat that shows 3 messages with its
     * bottom bar visible.
     */
    @Test
    public void recentContactsShowUnreadMarksFilterByKeywordUpdateLiveAndOpenTheChat() {
        ChatListActivity contacts = contacts("alice");
        RecyclerView rows = contacts.findViewById(R.id.rl_chat_list);
        // Waiting for uid 11 as well makes sure the list's socket is bound before the live
        // messages below are sent.
        waitFor(() -> rows.getAdapter().getItemCount() == 4 && backend.chat().bound("11"));
        assertEquals("Visitor", text(rows, 0, R.id.tv_chat_list_name));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_chat_list_is_read).getVisibility());
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.tv_chat_list_is_read).getVisibility());

        ((EditText) contacts.findViewById(R.id.et_goods_index_input)).setText("陈静");
        contacts.findViewById(R.id.tv_search_chat).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        WebSocket chen = customer("105", new CopyOnWriteArrayList<>());
        chen.send("{\"data\":{\"body\":\"Is it still there?\"}}");
        waitFor(() -> "Is it still there?".equals(text(rows, 0, R.id.tv_chat_list_content)));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_chat_list_is_read).getVisibility());
        chen.close(1000, null);

        row(rows, 0).findViewById(R.id.ll_chat_list).performClick();
        ChatActivity chat = screen(ChatActivity.class);
        // getChildCount counts the views laid out in the list, not the adapter's items.
        waitFor(() -> messages(chat).getChildCount() == 3);
        assertEquals("陈静", text(chat, R.id.text_def_nav_title));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_chat_bottom).getVisibility());
    }

    /**
     * Customer 105's message contains the text "107", so that id now appears in another row's
     * content. Customer 107, who has no conversation yet, then writes, and the list must still
     * grow to 5 with that customer's name at the top.
     */
    @Test
    public void aFirstMessageFromACustomerAddsTheirConversationThoughTheirIdShowsInAnotherRow() {
        ChatListActivity contacts = contacts("alice");
        RecyclerView rows = contacts.findViewById(R.id.rl_chat_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 4 && backend.chat().bound("11"));
        WebSocket chen = customer("105", new CopyOnWriteArrayList<>());
        chen.send("{\"data\":{\"body\":\"Please tell 107 too\"}}");
        // The screen's data is checked instead of a row, since the message only needs to have
        // reached some conversation.
        waitFor(() -> contacts.getMDatas().stream().anyMatch(c -> "Please tell 107 too".equals(c.getContent())));

        WebSocket zhao = customer("107", new CopyOnWriteArrayList<>()); // 赵敏: no conversation yet
        zhao.send("{\"data\":{\"body\":\"Hello from Zhao\"}}");
        waitFor(() -> rows.getAdapter().getItemCount() == 5);
        assertEquals("赵敏", text(rows, 0, R.id.tv_chat_list_name));
        chen.close(1000, null);
        zhao.close(1000, null);
    }

    /**
     * The backend is shut down after the list has loaded. A pull-to-refresh then fails, and the
     * test passes only if the refresh indicator stops.
     */
    @Test
    public void aPullToRefreshThatCannotReachTheServerEnds() {
        ChatListActivity contacts = contacts("alice");
        RecyclerView rows = contacts.findViewById(R.id.rl_chat_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        backend.shutdown();
        SmartRefreshLayout refresh = contacts.findViewById(R.id.sr_chat_list_refresh);
        refresh.autoRefresh();
        waitFor(() -> !refresh.isRefreshing());
    }
}
