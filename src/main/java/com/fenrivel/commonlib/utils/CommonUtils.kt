package com.fenrivel.commonlib.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CommonUtils {

    /** The current time formatted with [pattern], e.g. "yyyy" or "yyyy-MM-dd HH:mm:ss". */
    fun getCurrentTime(pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date())

    /** The app's versionName, or "" when it cannot be read. */
    fun getVerName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
