package util.base64

import android.util.Base64

/**
 * Functions to encode or decode base64-encoded strings.
 */
object Base64Codec {
    /**
     * Decodes a base64-encoded string into [String].
     */
    @JvmStatic
    fun decodeBase64(base64EncodedString: String): String =
        Base64.decode(base64EncodedString, Base64.URL_SAFE or Base64.NO_PADDING).toString(Charsets.UTF_8)

    /**
     * Encodes a [ByteArray] into a base64-encoded [String].
     */
    @JvmStatic
    fun encodeBase64(data: ByteArray): String = Base64.encodeToString(data, Base64.URL_SAFE or Base64.NO_PADDING)
}
