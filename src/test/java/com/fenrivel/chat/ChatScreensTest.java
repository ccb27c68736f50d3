package com.fenrivel.chat;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.backend.ChatApi;
import com.fenrivel.ui.activity.ChatActivity;
import com.fenrivel.ui.activity.ChatGroupActivity;
import com.fenrivel.ui.activity.ChatListActivity;
import com.yalantis.ucrop.UCropActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.junit.Test;

/** H3, H5: group send, recent contacts. */
public class ChatScreensTest extends ChatBase {

    @Test
    public void oneTextAndOnePhotoGoToEveryChosenCustomer() throws Exception {
        loginAs("alice");
        ARouter.getInstance().build("/app/ui/Chat/Group").withString("customer_id", "501,502").navigation();
        ChatGroupActivity group = screen(ChatGroupActivity.class);
        assertEquals("已选择2人", text(group, R.id.tv_select));

        ((EditText) group.findViewById(R.id.et_chat_input)).setText("New collection this weekend");
        group.findViewById(R.id.btn_chat_send).performClick();
        waitSent(messages(group), 0, R.id.tv_chat_msg_send_progress);
        assertEquals("501,502", sent().r.getString("to_customers"));
        assertEquals("New collection this weekend", backend.chat().data().last("502").content);

        group.findViewById(R.id.ll_chat_photo).performClick();
        pickPicture(group);
        UCropActivity crop = screen(UCropActivity.class);
        result(crop, group);
        waitSent(messages(group), 1, R.id.tv_chat_msg_send_pic_progress);
        assertEquals("12", sent().r.getString("msg_type"));
        assertEquals(12, backend.chat().data().last("501").type);
    }

    @Test
    public void recentContactsShowUnreadMarksFilterByKeywordUpdateLiveAndOpenTheChat() {
        loginAs("alice");
        ARouter.getInstance().build("/app/ui/ChatList").navigation();
        ChatListActivity contacts = screen(ChatListActivity.class);
        RecyclerView rows = contacts.findViewById(R.id.rl_chat_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 4 && backend.chat().bound("11"));
        assertEquals("Visitor 504", text(rows, 0, R.id.tv_chat_list_name));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_chat_list_is_read).getVisibility());
        assertEquals(View.GONE, row(rows, 2).findViewById(R.id.tv_chat_list_is_read).getVisibility());

        ((EditText) contacts.findViewById(R.id.et_goods_index_input)).setText("Mia");
        contacts.findViewById(R.id.tv_search_chat).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 1);

        WebSocket mia = new OkHttpClient().newWebSocket(
                new Request.Builder().url(ChatApi.socketUrl(backend)).build(), new WebSocketListener() { });
        mia.send("{\"data\":{\"type\":\"bind\",\"uid\":\"502\"}}");
        mia.send("{\"data\":{\"body\":\"Is it still there?\"}}");
        waitFor(() -> "Is it still there?".equals(text(rows, 0, R.id.tv_chat_list_content)));
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.tv_chat_list_is_read).getVisibility());
        mia.close(1000, null);

        row(rows, 0).findViewById(R.id.ll_chat_list).performClick();
        ChatActivity chat = screen(ChatActivity.class);
        waitFor(() -> messages(chat).getChildCount() == 3);
        assertEquals("Mia Zhou", text(chat, R.id.text_def_nav_title));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_chat_bottom).getVisibility());
    }
}
