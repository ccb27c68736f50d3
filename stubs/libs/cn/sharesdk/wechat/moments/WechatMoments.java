// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.moments), written for this project
// because the SDK is not served by any registry. It holds only the members the app calls.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

/**
 * Sharing to WeChat moments. There is no WeChat client here, so every share ends, before share()
 * returns, in onError with a WechatClientNotExistException.
 */
public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";
    private static final int ACTION_SHARE = 9;

    @Override
    public void share(ShareParams params) {
        PlatformActionListener listener = getPlatformActionListener();
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new WechatClientNotExistException());
        }
    }
}
