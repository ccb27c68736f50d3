// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.utils), written for this project
// because the SDK is not served by any registry.
package cn.sharesdk.wechat.utils;

/** Reported to PlatformActionListener.onError when no WeChat client is installed. */
public class WechatClientNotExistException extends Exception {

    public WechatClientNotExistException() {
        super("WeChat client is not installed");
    }
}
