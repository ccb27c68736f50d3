// Stand-in for ShareSDK (cn.sharesdk.framework), written for this project because the SDK is not
// served by any registry. It holds only the members the app calls.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    /**
     * A new Platform for name (Wechat.NAME or WechatMoments.NAME), or null for any other name.
     */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }
}
