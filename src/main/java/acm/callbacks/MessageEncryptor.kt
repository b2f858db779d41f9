/*
 * Encrypts a string map into one string using an algorithm and secret; failures are declared as
 * CryptographicException.
 */
package acm.callbacks

import de.zalriza.android.security.exceptions.CryptographicException

import kotlin.jvm.Throws

public interface MessageEncryptor {
    @Throws(CryptographicException::class)
    public fun encrypt(
        data: Map<String, String>,
        algorithm: String,
        secret: String,
    ): String

    public val algorithm: String
}
