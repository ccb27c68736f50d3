// Stand-in for ShareSDK (cn.sharesdk.framework), written for this project because the SDK is not
// served by any registry.
package cn.sharesdk.framework;

import java.util.HashMap;

/** The outcome of a Platform action such as share; action tells which action it was. */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
