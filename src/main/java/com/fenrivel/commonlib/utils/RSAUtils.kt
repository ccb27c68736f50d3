package com.fenrivel.commonlib.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec

/**
 * Holds the server's public key. [init] reads the "PUBLIC_KEY" preference (stored by the
 * launcher) and, when it is a Base64 X.509 RSA key, turns it into a [PublicKey].
 */
object RSAUtils {

    /** The preference text as read by the last [init]. */
    var keyText: String = ""
        private set

    /** The parsed key, or null when the text is empty or not an RSA public key. */
    var publicKey: PublicKey? = null
        private set

    @JvmStatic
    fun init() {
        val stored: String by Preference("PUBLIC_KEY", "")
        keyText = stored
        publicKey = parse(stored)
    }

    private fun parse(text: String): PublicKey? {
        val body = text
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("\\s".toRegex(), "")
        if (body.isEmpty()) return null
        return try {
            val bytes = Base64.decode(body, Base64.DEFAULT)
            KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(bytes))
        } catch (e: Exception) {
            null
        }
    }
}
