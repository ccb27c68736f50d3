package com.fenrivel.commonlib.utils

import com.qiniu.android.collect.Config
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UpProgressHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions

/**
 * Uploads pictures to the app's image storage (Qiniu) with a token from Goods/getImgToken. The
 * upload host is the "uploadHost" setting; the callbacks come on the main thread.
 */
class QiniuUtils private constructor() {

    private val uploadManager: UploadManager by lazy {
        val uploadHost: String by Preference("uploadHost", "")
        // no upload statistics to the storage's own log servers
        Config.isRecord = false
        Config.isUpload = false
        UploadManager(Configuration.Builder().zone(FixedZone(arrayOf(uploadHost))).useHttps(false).build())
    }

    /** Uploads [path] under [key]; [onSuccess] gets the stored key, [onProgress] 0.0–1.0. */
    fun upload(path: String, key: String, token: String, onSuccess: (String) -> Unit,
               onFailure: (String?) -> Unit, onProgress: (Double) -> Unit) {
        uploadManager.put(path, key, token, UpCompletionHandler { storedKey, info, _ ->
            if (info.isOK) onSuccess(storedKey) else onFailure(info.error)
        }, UploadOptions(null, null, false, UpProgressHandler { _, percent -> onProgress(percent) }, null))
    }

    companion object {
        fun init(): QiniuUtils = QiniuUtils()
    }
}
