// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview), written for this project because
// the library is not served by any registry. It holds only the members the app calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Told when the user taps the photo. */
public interface OnPhotoTapListener {

    /**
     * x and y are where the tap fell, as fractions (0..1) of the photo's width and height.
     */
    void onPhotoTap(ImageView view, float x, float y);
}
