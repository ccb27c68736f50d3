/*
 * Opens the logged-in user's introducer card through the router and checks that its name, phone
 * and image URL match the backend's data. It then taps share, which is expected to fail with a
 * toast because no WeChat client is installed. Finally it taps save, which must show the success
 * toast and leave at least one file in the image storage directory.
 */
package com.fenrivel.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenrivel.R;
import com.fenrivel.commonlib.constants.Storage;
import com.fenrivel.ui.activity.ChatMyIntroActivity;
import java.io.File;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** H6: my introducer card. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // saving puts the card in MediaStore, which decodes it
public class ChatCardTest extends ChatBase {

    @Test
    public void myCardShowsMeSharingFailsWithoutWechatAndSavingKeepsThePicture() {
        loginAs("alice");
        // Both storage permissions are granted before the screen opens, since saving writes into
        // the image directory that the last assertion lists.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ARouter.getInstance().build("/app/ui/ChatMyIntro").navigation();
        ChatMyIntroActivity card = screen(ChatMyIntroActivity.class);
        // The card's data arrives asynchronously from the backend, so the assertions wait until
        // the name view is no longer empty.
        waitFor(() -> !text(card, R.id.tv_my_intro_name).isEmpty());
        assertEquals("Alice Wang", text(card, R.id.tv_my_intro_name));
        assertEquals("13900000011", text(card, R.id.tv_my_intro_cellphone));
        assertEquals(backend.url() + "chat/static/card.png", card.getImageUrl());

        card.findViewById(R.id.ll_my_wechat).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享失败,请安装微信客户端！", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.ll_my_wechat_save).performClick();
        // This waits for the exact success text rather than for any toast, because the share
        // failure toast stays the latest one until saving finishes.
        waitFor(() -> "图片保存本地成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(Storage.INSTANCE.getIMG()).list().length > 0);
    }
}
