// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode.core), written for this project because
// the library is not served by any registry. It holds only the members the app calls.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A camera scanner view without a camera: a plain view that keeps the camera / recognition state
 * the app sets and never decodes anything, so the Delegate is only called by whoever drives it.
 */
public abstract class QRCodeView extends View {

    private Delegate mDelegate;
    private boolean mCameraOpen;
    private boolean mSpotting;
    private boolean mScanRectShown;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** Opens the (back) camera preview; recognition does not start. */
    public void startCamera() {
        mCameraOpen = true;
    }

    /** Closes the camera preview, stops recognition and hides the scan rectangle. */
    public void stopCamera() {
        mSpotting = false;
        mScanRectShown = false;
        mCameraOpen = false;
    }

    /** Starts recognition, opening the camera if needed. */
    public void startSpot() {
        startCamera();
        mSpotting = true;
    }

    /** Stops recognition; the preview stays. */
    public void stopSpot() {
        mSpotting = false;
    }

    /** Shows the scan rectangle and starts recognition. */
    public void startSpotAndShowRect() {
        mScanRectShown = true;
        startSpot();
    }

    /** Releases the view: the camera is closed and the delegate dropped. */
    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** The callbacks of a scanner view. */
    public interface Delegate {

        /** A code was recognised; result is its text. */
        void onScanQRCodeSuccess(String result);

        /** The camera image became dark (isDark true) or light again. */
        void onCameraAmbientBrightnessChanged(boolean isDark);

        /** The camera could not be opened. */
        void onScanQRCodeOpenCameraError();
    }
}
