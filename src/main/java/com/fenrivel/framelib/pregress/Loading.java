package com.fenrivel.framelib.pregress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.fenrivel.R;

/**
 * A modal "loading" spinner for one screen. {@link #init(Context)} makes one;
 * {@link #startPregress()} shows it and {@link #stopPregress()} hides it (names as the callers
 * spell them). {@link #setCancelable(boolean)} also applies to a spinner already showing.
 *
 * Java on purpose: callers write both {@code setCancelable(false)} and {@code isCancelable = false}.
 */
public class Loading {

    private final Context mContext;
    private Dialog mDialog;
    private boolean mCancelable = true;

    private Loading(Context context) {
        mContext = context;
    }

    public static Loading init(Context context) {
        return new Loading(context);
    }

    /** Shows the spinner; does nothing when it already shows or the activity is finishing. */
    public void startPregress() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.FwLoadingDialog);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(R.layout.layout_loading);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.setCancelable(mCancelable);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /** Hides the spinner if it shows. */
    public void stopPregress() {
        if (mDialog != null && mDialog.isShowing()) {
            if (mContext instanceof Activity && ((Activity) mContext).isDestroyed()) {
                return;
            }
            mDialog.dismiss();
        }
    }

    /** Whether back closes the spinner (default true). */
    public boolean isCancelable() {
        return mCancelable;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        if (mDialog != null) {
            mDialog.setCancelable(cancelable);
        }
    }
}
