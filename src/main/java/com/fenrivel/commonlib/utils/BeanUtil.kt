package com.fenrivel.commonlib.utils

import com.google.gson.Gson

/**
 * Copies a bean's fields into another bean type by field name (fields the target lacks are
 * dropped, those the source lacks keep their defaults).
 */
object BeanUtil {

    private val gson = Gson()

    fun <T> copy(src: Any?, cls: Class<T>): T = gson.fromJson(gson.toJsonTree(src), cls)
}
