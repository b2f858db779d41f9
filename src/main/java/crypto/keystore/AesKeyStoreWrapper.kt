/*
 * Encrypts and decrypts byte arrays with an AES-256 key kept in the Android Keystore under the
 * given alias, using CBC with PKCS7 padding. The init block loads the keystore, generates the key
 * if the alias is absent, and keeps the secret-key entry for both cipher methods. Encryption puts
 * the ciphertext and the IV the cipher chose into a version-2 Frame, serializes it and
 * Base64-encodes the bytes. Decryption reverses these steps and rejects frames of any other
 * version. Every failure surfaces as CryptographicException.
 */
package crypto.keystore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import de.zalriza.android.security.exceptions.CryptographicException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.NoSuchElementException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import crypto.keystore.CipherWrapper.CipherType

class AesKeyStoreWrapper @Throws(CryptographicException::class) constructor(alias: String) : CipherWrapper(alias) {
    /**
     * Assigned once in init and read by both cipher methods, so a constructed instance always
     * holds a usable key entry.
     */
    private val secretKeyEntry: KeyStore.SecretKeyEntry

    @Throws(CryptographicException::class)
    override fun decryptBytes(encrypted: String): ByteArray {
        try {
            val bytes = Base64.decode(encrypted, Base64.DEFAULT)
            // keyLen is 0 because frames written by encryptBytes carry no session key, so parsing
            // moves straight from the version byte to the IV length field.
            val frame = frameFactory.parseFrame(0, bytes)
            // Only version 2 is accepted, which matches createFrame(2) in encryptBytes; version 2
            // also means the IV length field is two bytes wide.
            if (frame.version.toInt() != 2) {
                throw IllegalArgumentException("Invalid content version")
            }
            val decryptor = Cipher.getInstance("AES/CBC/PKCS7Padding")

            val iv = frame.iv
            // A frame whose IV length is zero leaves iv null, so init then receives a null
            // parameter spec.
            var params: IvParameterSpec? = null
            if (iv != null) {
                params = IvParameterSpec(iv)
            }

            decryptor.init(Cipher.DECRYPT_MODE, secretKeyEntry.secretKey, params)

            return decryptor.doFinal(frame.payload)
        } catch (e: Exception) {
            throw CryptographicException(e)
        }
    }

    @Throws(CryptographicException::class)
    override fun encryptBytes(plain: ByteArray): String {
        try {
            /* encrypt */
            val container = frameFactory.createFrame(2.toByte())

            val encryptor = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // No IV is passed, so the provider supplies one; it has to be read back from the
            // cipher after this call so that it can be stored.
            encryptor.init(Cipher.ENCRYPT_MODE, secretKeyEntry.secretKey)
            container.payload = encryptor.doFinal(plain)
            // Stored in the frame so that decryptBytes can rebuild the IvParameterSpec.
            container.iv = encryptor.iv

            /* serialize output */
            return Base64.encodeToString(container.serialize(), Base64.DEFAULT)
        } catch (e: Exception) {
            throw CryptographicException(e)
        }
    }

    override val type: CipherType
        get() = CipherType.NAKS

    init {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)

            // The key is generated only when the alias is missing, so later instances with the
            // same alias reuse it and can read earlier output.
            if (!keyStore.containsAlias(alias)) {
                /* create */
                generateKey(alias)
            }

            val entry = keyStore.getEntry(alias, null)
            // An entry of another kind under this alias, such as a key pair, raises
            // NoSuchElementException, which the catch below wraps.
            secretKeyEntry = entry as? KeyStore.SecretKeyEntry ?: throw NoSuchElementException()
        } catch (ex: Exception) {
            throw CryptographicException(ex)
        }

    }

    companion object {
        private val TAG2 = AesKeyStoreWrapper::class.java.getName()

        @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
        private fun generateKey(alias: String) {
            val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore")

            // The key is limited to CBC and PKCS7 padding, so the transformation string used by
            // both cipher methods must agree with these settings or init fails.
            val specBuilder = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(256)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(false)

            generator.init(specBuilder.build())

            generator.generateKey()
        }
    }
}
