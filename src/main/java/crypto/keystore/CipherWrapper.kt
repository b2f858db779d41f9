/*
 * Base class and entry point that turns strings and SecretKeys into type-tagged ciphertext strings
 * and back. Subclasses supply encryptBytes and decryptBytes; encrypt and encryptKey wrap that
 * output in a TypedPayload, which gives the form "TYPE:payload". The static decrypt and decryptKey
 * read that prefix, falling back to a caller-given type when it is absent. They then build the
 * matching subclass through CipherType.createInstance with the same alias and decode the bytes.
 * Only NAKS maps to an implementation. Null or empty input gives an empty string, or a null key,
 * instead of an error.
 */
package crypto.keystore

import android.util.Log
import de.zalriza.android.security.exceptions.CryptographicException
import java.io.UnsupportedEncodingException
import javax.crypto.SecretKey

abstract class CipherWrapper(alias: String) {
    /**
     * Shared stateless factory that subclasses use to build and parse frames.
     */
    internal val frameFactory: FrameFactory
    /**
     * Returns the cipher type used by this instance.
     */
    abstract val type: CipherType

    /**
     * Constant names are written literally as the prefix before the colon and read back with
     * valueOf, so renaming one makes existing ciphertext parse under the fallback type.
     */
    enum class CipherType {
        NONE,
        LEGACY,
        LEGACY2,
        AKS,
        NAKS;

        @Throws(CryptographicException::class)
        fun createInstance(alias: String): CipherWrapper? {
            try {
                when (this) {
                    CipherType.NAKS -> return AesKeyStoreWrapper(alias)
                    else -> return null
                }
            } catch (ex: CryptographicException) {
                Log.e(tag, "", ex)
                throw ex
            } catch (ex: IllegalArgumentException) {
                Log.e(tag, "", ex)
                throw CryptographicException(ex)
            }

        }
    }

    init {
        // Runs before the subclass init, so an empty alias fails before the keystore is touched.
        if (alias.isEmpty()) {
            throw IllegalArgumentException("Argument alias must not be null or empty.")
        }

        this.frameFactory = DefaultFrameFactory.INSTANCE
    }

    @Throws(CryptographicException::class)
    protected abstract fun encryptBytes(plain: ByteArray): String

    @Throws(CryptographicException::class)
    protected abstract fun decryptBytes(encrypted: String): ByteArray

    @Throws(CryptographicException::class)
    fun encrypt(plain: String?): String {
        var result = ""
        // Null or empty text returns "" without calling encryptBytes.
        if (plain != null && !plain.isEmpty()) {
            try {
                val utf8 = charset("UTF-8")
                val encrypted = encryptBytes(plain.toByteArray(utf8))
                // Produces, for example, "NAKS:" followed by the Base64 frame.
                result = TypedPayload(type).withPayload(encrypted).toString()
            } catch (ex: CryptographicException) {
                Log.e(tag, "", ex)
                throw ex
            } catch (ex: UnsupportedEncodingException) {
                Log.e(tag, "", ex)
                throw CryptographicException(ex)
            }

        }
        return result
    }

    @Throws(CryptographicException::class)
    fun encryptKey(plain: SecretKey?): String {
        var result = ""
        // Only UnsupportedEncodingException is wrapped here; other exceptions, including the
        // IllegalArgumentException from SecretKeyCodec, propagate as they are.
        if (plain != null) {
            try {
                val bytes = SecretKeyCodec.toBytes(plain)
                val encrypted = encryptBytes(bytes)
                result = TypedPayload(type).withPayload(encrypted).toString()
            } catch (ex: UnsupportedEncodingException) {
                Log.e(tag, "", ex)
                throw CryptographicException(ex)
            }

        }
        return result
    }

    companion object {
        private val tag: String
        private val DEFAULT_TYPE = CipherType.NAKS

        val defaultType: CipherType
            get() = DEFAULT_TYPE

        init {
            tag = CipherWrapper::class.java.getName()
        }

        fun create(alias: String): CipherWrapper? {
            return createWrapper(defaultType, alias)
        }

        /**
         * Returns null when construction fails but throws IllegalArgumentException when the type
         * has no implementation, so callers meet two different failures.
         */
        fun createWrapper(type: CipherType, alias: String): CipherWrapper? {
            val result: CipherWrapper?
            try {
                result = type.createInstance(alias)
            } catch (ex: IllegalArgumentException) {
                Log.e(tag, "Casting to a CipherWrapper variant failed.", ex)
                return null
            } catch (ex: CryptographicException) {
                Log.e(tag, "Casting to a CipherWrapper variant failed.", ex)
                return null
            }
            if (result == null) {
                throw IllegalArgumentException("Argument type not supported")
            }

            return result
        }

        @Throws(CryptographicException::class)
        fun decrypt(alias: String, encrypted: String?, defaultType: CipherType): String {
            var result = ""
            if (encrypted != null && !encrypted.isEmpty()) {
                try {
                    val payload = TypedPayload(encrypted, defaultType)
                    // An input of "NAKS:" with nothing after the colon returns "".
                    if (payload.payload != null && !payload.payload!!.isEmpty()) {
                        // The key is found by alias, so this must be the alias that was used to
                        // encrypt. An unknown alias makes AesKeyStoreWrapper generate a fresh key
                        // that cannot recover the plaintext.
                        val wrapper = payload.type.createInstance(alias) ?: throw CryptographicException("Casting to a CipherWrapper variant failed.")
                        val bytes = wrapper.decryptBytes(payload.payload!!)
                        result = String(bytes, charset("UTF-8"))
                    }
                } catch (ex: CryptographicException) {
                    Log.e(tag, "", ex)
                    throw ex
                } catch (ex: Exception) {
                    Log.e(tag, "", ex)
                    throw CryptographicException(ex)
                }

            }
            return result
        }

        /**
         * Follows the same steps as decrypt but decodes the bytes with SecretKeyCodec, and returns
         * null for null or empty input.
         */
        fun decryptKey(alias: String, encrypted: String?, defaultType: CipherType): SecretKey? {
            var result: SecretKey? = null
            if (encrypted != null && !encrypted.isEmpty()) {

                try {
                    val payload = TypedPayload(encrypted, defaultType)
                    if (payload.payload != null && !payload.payload!!.isEmpty()) {
                        val wrapper = payload.type.createInstance(alias) ?: throw CryptographicException("Casting to a CipherWrapper variant failed.")
                        val bytes = wrapper.decryptBytes(payload.payload!!)
                        result = SecretKeyCodec.fromBytes(bytes)
                    }
                } catch (ex: CryptographicException) {
                    Log.e(tag, "", ex)
                    throw ex
                } catch (ex: Exception) {
                    Log.e(tag, "", ex)
                    throw CryptographicException(ex)
                }

            }
            return result
        }

        fun encrypt(alias: String, plain: String?): String {
            var result = ""
            if (plain != null && !plain.isEmpty()) {
                try {
                    val wrapper = create(alias) ?: throw CryptographicException("Casting to a CipherWrapper variant failed.")
                    result = wrapper.encrypt(plain)
                } catch (ex: CryptographicException) {
                    // A CryptographicException reaching this point has already been logged by
                    // create or by the instance encrypt.
                    throw ex
                } catch (ex: Exception) {
                    Log.e(tag, "", ex)
                    throw CryptographicException(ex)
                }

            }
            return result
        }

        fun encryptKey(alias: String, plain: SecretKey?): String {
            var result = ""
            if (plain != null) {
                try {
                    val wrapper = create(alias) ?: throw CryptographicException("Casting to a CipherWrapper variant failed.")
                    result = wrapper.encryptKey(plain)
                } catch (ex: CryptographicException) {
                    Log.e(tag, "", ex)
                    throw ex
                } catch (ex: Exception) {
                    Log.e(tag, "", ex)
                    throw CryptographicException(ex)
                }

            }
            return result
        }

        /**
         * No default type is given here, so unprefixed text or an unknown prefix gives NONE:
         * "NAKS:x" gives NAKS, while "x" and "FOO:x" both give NONE.
         */
        fun parseType(encrypted: String?): CipherType {
            var result = CipherType.NONE
            if (encrypted != null && !encrypted.isEmpty()) {
                val payload = TypedPayload(encrypted)
                result = payload.type
            }
            return result
        }

        /**
         * Round-trips the text through UTF-8 and compares. A lone surrogate character is replaced
         * during encoding, so such text returns false. Null or empty text counts as true.
         */
        fun isUtf8(stringToTest: String?): Boolean {
            var result = true
            if (stringToTest != null && !stringToTest.isEmpty()) {
                result = try {
                    val utf8 = charset("UTF-8")
                    val tmp = stringToTest.toByteArray(utf8)
                    val finalString = String(tmp, charset("UTF-8"))
                    finalString == stringToTest
                } catch (e: UnsupportedEncodingException) {
                    false
                }

            }
            return result
        }
    }
}
