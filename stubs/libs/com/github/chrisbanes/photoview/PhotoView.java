// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), written for this project because
// the library is not served by any registry. It holds only the members the app calls.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that shows the whole photo (fit centre) and reports taps on it to an
 * OnPhotoTapListener. Pinch zoom and panning of the real view are left out.
 */
public class PhotoView extends ImageView {

    private OnPhotoTapListener mPhotoTapListener;
    private float mDownX;
    private float mDownY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
        setClickable(listener != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    /** A tap: the listener gets the last touch position within the photo. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (mPhotoTapListener == null) {
            return handled;
        }
        Drawable d = getDrawable();
        float left = 0, top = 0, width = getWidth(), height = getHeight();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && width > 0 && height > 0) {
            float scale = Math.min(width / d.getIntrinsicWidth(), height / d.getIntrinsicHeight());
            left = (width - d.getIntrinsicWidth() * scale) / 2;
            top = (height - d.getIntrinsicHeight() * scale) / 2;
            width = d.getIntrinsicWidth() * scale;
            height = d.getIntrinsicHeight() * scale;
        }
        float x = width > 0 ? (mDownX - left) / width : 0;
        float y = height > 0 ? (mDownY - top) / height : 0;
        mPhotoTapListener.onPhotoTap(this, Math.max(0, Math.min(1, x)), Math.max(0, Math.min(1, y)));
        return true;
    }
}
