package com.fenrivel.util

object ExampleUtil {

    /** True for null, empty or blank text. */
    @JvmStatic
    fun isEmpty(s: String?): Boolean = s == null || s.trim().isEmpty()
}
