package app.crypto

import java.security.SecureRandom
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Produces AES keys from one shared SecureRandom instance.
 */
object AesKeyProvider {
    val instance: AesKeyProvider get() = this

    private var random: SecureRandom = SecureRandom()

    private fun generateFallbackKey(): SecretKey {
        val key = ByteArray(32)
        random.nextBytes(key)
        return SecretKeySpec(key, "AES")
    }

    /**
     * Generates a new AES key, falling back to random key bytes if the key generator fails
     * @return a new AES key
     */
    fun generateKey(): SecretKey {
        // Any exception from lookup, init or generation switches to random key bytes from the same
        // SecureRandom.
        return try {
            val keyGen = KeyGenerator.getInstance("AES")
            keyGen.init(256, random)
            keyGen.generateKey()
        } catch (e: Exception) {
            generateFallbackKey()
        }
    }

}
