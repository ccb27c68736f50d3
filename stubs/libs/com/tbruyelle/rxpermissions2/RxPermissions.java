// Stand-in for RxPermissions 0.x (com.tbruyelle.rxpermissions2), written for this project because
// the library is not served by any registry. It holds only the members the app calls.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Answers permission requests from the permissions the app already holds, as
 * ContextCompat.checkSelfPermission reports them when the Observable is subscribed to. It shows
 * no system dialog and asks for nothing, so a permission that is not held stays denied.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final FragmentActivity mActivity;
    private boolean mLogging;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /** When on, each check is written to the log. */
    public void setLogging(boolean logging) {
        mLogging = logging;
    }

    /**
     * Emits one value and completes, on the subscribing thread: true when every one of
     * permissions is granted, false otherwise.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                boolean all = true;
                for (String permission : permissions) {
                    boolean granted = ContextCompat.checkSelfPermission(mActivity, permission)
                            == PackageManager.PERMISSION_GRANTED;
                    if (mLogging) {
                        Log.d(TAG, permission + (granted ? " granted" : " denied"));
                    }
                    all &= granted;
                }
                return all;
            }
        });
    }
}
