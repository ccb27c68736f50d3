package com.fenrivel.framelib.ui.util

import android.content.Context
import android.text.SpannableString

/**
 * Styled text for chat messages.
 */
object SpannableMaker {

    /**
     * [text] as styled text for a TextView whose text is [textSizePx] pixels high; null gives "".
     * The app bundles no emoticon images, so emoticon codes stay as typed.
     */
    @JvmStatic
    fun buildEmotionSpannable(context: Context, text: String?, textSizePx: Int): CharSequence =
        SpannableString(text ?: "")
}
