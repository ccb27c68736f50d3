package com.fenrivel.commonlib.utils

import com.alibaba.fastjson.JSON

/**
 * Tells whether a reply is JSON text (an object or an array).
 */
class JsonValidator {

    fun validate(input: String): Boolean = JSON.isValidObject(input) || JSON.isValidArray(input)
}
