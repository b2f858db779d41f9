/*
 * Implements MessageEncryptor by building a MessageDecryptor from the passed algorithm and secret
 * and returning its decryptFcm result; encrypt never reads the fixed algorithm property.
 */
package app.crypto2

import acm.callbacks.MessageEncryptor
import messaging.crypto.MessageDecryptor
import de.zalriza.android.security.exceptions.CryptographicException

class JweEncryptor : MessageEncryptor {
    override val algorithm: String = "A256GCM"

    @Throws(CryptographicException::class)
    override fun encrypt(
        data: Map<String, String>,
        algorithm: String,
        secret: String,
    ): String {
        val encrypter = MessageDecryptor(algorithm, secret)
        return encrypter.decryptFcm(data)
    }
}
