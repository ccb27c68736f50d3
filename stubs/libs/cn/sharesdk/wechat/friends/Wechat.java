// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends), written for this project
// because the SDK is not served by any registry. It holds only the members the app calls.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * Sharing to WeChat friends (a chat). There is no WeChat client here, so every share ends, before share()
 * returns, in onError with a WechatClientNotExistException.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";
    private static final int ACTION_SHARE = 9;

    @Override
    public void share(ShareParams params) {
        PlatformActionListener listener = getPlatformActionListener();
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new WechatClientNotExistException());
        }
    }
}
