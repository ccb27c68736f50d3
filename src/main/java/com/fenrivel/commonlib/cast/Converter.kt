package com.fenrivel.commonlib.cast

/**
 * Lenient conversions for values that arrive as text, numbers or view tags.
 */
object Converter {

    /**
     * [value] as an Int: numbers are truncated, text (trimmed) must be a whole number.
     * Anything else, and null, gives [default].
     */
    @JvmStatic
    @JvmOverloads
    fun toInt(value: Any?, default: Int? = null): Int? = when (value) {
        null -> default
        is Int -> value
        is Number -> value.toInt()
        is CharSequence -> value.toString().trim().toIntOrNull() ?: default
        else -> value.toString().trim().toIntOrNull() ?: default
    }

    /** [value] as text; null gives "". */
    @JvmStatic
    fun toString(value: Any?): String = value?.toString() ?: ""
}
