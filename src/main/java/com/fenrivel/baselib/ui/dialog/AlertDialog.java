package com.fenrivel.baselib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrivel.R;

/**
 * A dialog around one layout. Build it with {@link Builder}: texts given before the layout are
 * applied once it is inflated. {@link #getView(int)} reaches any view of the layout.
 *
 * Java on purpose: callers write {@code getView<LinearLayout?>(id)}, which a Kotlin
 * {@code T : View} bound would reject.
 */
public class AlertDialog extends Dialog {

    /** Share of the screen width a dialog takes unless {@link Builder#fullWidth()} is asked. */
    private static final float DEFAULT_WIDTH_RATIO = 0.85f;

    private final SparseArray<View> mViews = new SparseArray<>();
    private View mContentView;

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        mViews.clear();
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        mContentView = view;
        mViews.clear();
        super.setContentView(view, params);
    }

    /** The view with {@code id} in the dialog's layout, or null when there is none. */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = mViews.get(id);
        if (view == null && mContentView != null) {
            view = mContentView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return (T) view;
    }

    /** Sets the text of the TextView {@code viewId}. */
    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
    }

    /** Sets a click listener on the view {@code viewId} (lower-case "c", as the callers spell it). */
    public void setOnclickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static class Builder {
        private final Context mContext;
        private final int mThemeResId;
        private int mLayoutId;
        private View mView;
        private boolean mCancelable = true;
        private boolean mFullWidth;
        private boolean mFullHeight;
        private final SparseArray<CharSequence> mTexts = new SparseArray<>();

        public Builder(Context context) {
            this(context, R.style.FwDialog);
        }

        public Builder(Context context, int themeResId) {
            mContext = context;
            mThemeResId = themeResId;
        }

        public Builder setContentView(int layoutId) {
            mLayoutId = layoutId;
            mView = null;
            return this;
        }

        public Builder setContentView(View view) {
            mView = view;
            mLayoutId = 0;
            return this;
        }

        /** Stored and applied after the layout is inflated, so it may come before setContentView. */
        public Builder setText(int viewId, CharSequence text) {
            mTexts.put(viewId, text);
            return this;
        }

        /** Back and a touch outside close the dialog when true (the default). */
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /** The dialog takes the whole screen width. */
        public Builder fullWidth() {
            mFullWidth = true;
            return this;
        }

        /** The dialog takes the whole screen height. */
        public Builder fullHeight() {
            mFullHeight = true;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(mContext, mThemeResId);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (mView != null) {
                dialog.setContentView(mView);
            } else {
                if (mLayoutId == 0) {
                    throw new IllegalStateException("AlertDialog.Builder: call setContentView first");
                }
                // Inflated against the window's content frame so the root keeps its layout params.
                ViewGroup frame = null;
                Window w = dialog.getWindow();
                if (w != null) {
                    frame = (ViewGroup) w.getDecorView().findViewById(android.R.id.content);
                }
                View view = LayoutInflater.from(dialog.getContext()).inflate(mLayoutId, frame, false);
                if (view.getLayoutParams() != null) {
                    dialog.setContentView(view, view.getLayoutParams());
                } else {
                    dialog.setContentView(view);
                }
            }
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);
            for (int i = 0; i < mTexts.size(); i++) {
                dialog.setText(mTexts.keyAt(i), mTexts.valueAt(i));
            }
            Window window = dialog.getWindow();
            if (window != null) {
                int width = mFullWidth ? ViewGroup.LayoutParams.MATCH_PARENT
                        : (int) (mContext.getResources().getDisplayMetrics().widthPixels * DEFAULT_WIDTH_RATIO);
                int height = mFullHeight ? ViewGroup.LayoutParams.MATCH_PARENT
                        : ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setLayout(width, height);
                if (mFullWidth || mFullHeight) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.horizontalMargin = 0;
                    params.verticalMargin = 0;
                    window.setAttributes(params);
                }
            }
            return dialog;
        }

        /** Creates the dialog, shows it and returns it. */
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
