package com.fenrivel.commonlib.constants

import android.content.Context
import java.io.File

/**
 * Where the app keeps its files: under its own external files directory (the internal one when
 * no external storage is mounted), so no storage permission is needed for them.
 *
 * [init] must run once before a path is read (BaseSkinActivity does it in onCreate).
 * Each path's directory exists once the path has been read.
 */
object Storage {

    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    private val root: File
        get() {
            val context = appContext
                ?: throw IllegalStateException("Storage.init(context) has not been called")
            return context.getExternalFilesDir(null) ?: context.filesDir
        }

    private fun dir(name: String): File = File(root, name).apply { if (!exists()) mkdirs() }

    /** The downloaded update package, e.g. …/files/download/fenrivel.apk. */
    val STORAGE_APP: String
        get() = File(dir("download"), "fenrivel.apk").absolutePath

    /** Directory for taken, picked and compressed pictures; ends with a separator. */
    val STORAGE_PICTURE: String
        get() = dir("picture").absolutePath + File.separator

    /** Directory for images the user saves (posters, QR codes). */
    val IMG: String
        get() = dir("img").absolutePath
}
