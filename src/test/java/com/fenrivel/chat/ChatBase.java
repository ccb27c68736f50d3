package com.fenrivel.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.StandInTest;
import com.fenrivel.backend.Call;
import com.fenrivel.backend.ChatApi;
import com.fenrivel.ui.activity.ChatActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The chat tests' common steps; the screens they open are closed after each test (sockets and all). */
abstract class ChatBase extends StandInTest {

    private final List<ActivityController<?>> open = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : open) c.destroy();
    }

    /** Like next(): the screen the app started last, shown, and closed after the test. */
    protected <T extends Activity> T screen(Class<T> expected) {
        java.util.concurrent.atomic.AtomicReference<Intent> found = new java.util.concurrent.atomic.AtomicReference<>();
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) found.set(i);
            return found.get() != null;
        });
        Intent intent = found.get();
        ActivityController<T> c = Robolectric.buildActivity(expected, intent).setup();
        open.add(c);
        idle();
        return c.get();
    }

    protected Call sent() {
        return backend.last("exclusive_server", "sendMessage");
    }

    /** A customer's own chat client, bound as uid; the frames it receives go to frames. */
    protected WebSocket customer(String uid, List<String> frames) {
        WebSocket ws = new OkHttpClient().newWebSocket(new Request.Builder().url(ChatApi.socketUrl(backend)).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket w, String text) {
                        frames.add(text);
                    }
                });
        ws.send("{\"data\":{\"type\":\"bind\",\"uid\":\"" + uid + "\"}}");
        waitFor(() -> backend.chat().bound(uid));
        return ws;
    }

    /** Logs in as user and opens the chat with a customer as the customer screens do. */
    protected ChatActivity chat(String user, String customerId) {
        loginAs(user);
        ARouter.getInstance().build("/app/ui/Chat").withString("customer_id", customerId).withString("chat_name", " ")
                .withString("bind_status", "1").withString("subscribe", "1").navigation();
        ChatActivity chat = screen(ChatActivity.class);
        waitFor(() -> !text(chat, R.id.text_def_nav_title).trim().isEmpty());
        return chat;
    }

    protected static RecyclerView messages(Activity a) {
        return a.findViewById(R.id.rl_chat_message);
    }

    /** The text of view id in the row at position, scrolled into view first. */
    protected static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the row at position shows its message as sent: its progress is gone. */
    protected static void waitSent(RecyclerView list, int position, int progressId) {
        waitFor(() -> {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
            return h != null && h.itemView.findViewById(progressId).getVisibility() == View.GONE;
        });
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }


    /** Hands the finished screen's result to the screen that started it. */
    protected static void result(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    /** Chooses "album" in the picture dialog just opened, and a picture there. */
    protected static void pickPicture(Activity a) throws Exception {
        File png = new File(a.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        ShadowDialog.getLatestDialog().findViewById(R.id.fw_alert_picture_album).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }
}
