package com.fenrivel.commonlib.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

/**
 * The DES layer of the reply protocol: a reply that is not JSON is Base64 text of the DES
 * (ECB, PKCS5 padding) cipher of the JSON, keyed with the server key.
 */
object DESUtils {

    /** Turns such a reply back into its JSON text. */
    fun decryptDES(data: String, key: String): String {
        val secretKey = SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(key.toByteArray()))
        val cipher = Cipher.getInstance("DES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey)
        return String(cipher.doFinal(Base64.decode(data.trim(), Base64.DEFAULT)), Charsets.UTF_8)
    }
}
