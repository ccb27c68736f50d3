package com.fenrivel.commonlib.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a picture for upload: at most [MAX_SIDE] pixels a side, saved as JPEG.
 */
object PictureHandleUtils {

    private const val MAX_SIDE = 1280

    /** Writes [src] to [dest] at [quality] (0–100); "1" on success, else why it failed. */
    fun compressPicture(src: String, dest: String, quality: Int): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(src, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return "not a picture: $src"
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(src, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return "not a picture: $src"
        File(dest).parentFile?.mkdirs()
        FileOutputStream(dest).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        bitmap.recycle()
        return "1"
    }
}
