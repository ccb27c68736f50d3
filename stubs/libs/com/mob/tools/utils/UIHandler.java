// Stand-in for MobTools (com.mob.tools.utils), shipped with ShareSDK, written for this project
// because the SDK is not served by any registry. It holds only the members the app calls.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {

    /**
     * Queues msg on the main thread, where callback.handleMessage(msg) receives it. Returns
     * whether it was queued.
     */
    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
