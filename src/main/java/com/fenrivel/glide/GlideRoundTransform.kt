package com.fenrivel.glide

import android.content.res.Resources
import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Crops the picture to the target's size, centred, then rounds its corners by [radius] dp.
 * Glide's transform() replaces an earlier centerCrop(), so the crop is done here.
 */
class GlideRoundTransform(radius: Int) : BitmapTransformation() {

    private val radiusPx: Int = Math.round(Resources.getSystem().displayMetrics.density * radius)

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val rounded = TransformationUtils.roundedCorners(pool, cropped, radiusPx)
        // The crop in between is ours to give back; the input and the result belong to Glide
        if (cropped !== toTransform && cropped !== rounded) pool.put(cropped)
        return rounded
    }

    override fun equals(other: Any?): Boolean = other is GlideRoundTransform && other.radiusPx == radiusPx

    override fun hashCode(): Int = ID.hashCode() * 31 + radiusPx

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array())
    }

    private companion object {
        const val ID = "com.fenrivel.glide.GlideRoundTransform"
        val ID_BYTES: ByteArray = ID.toByteArray(Key.CHARSET)
    }
}
