/*
 * Converts a SecretKey to bytes and back. The layout is a two-byte little-endian key length, the
 * raw key bytes, and then the UTF-8 algorithm name filling the rest. fromBytes requires a
 * non-empty algorithm name after the key.
 */
package crypto.keystore

import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

internal object SecretKeyCodec {

    @JvmStatic
    fun toBytes(secretKey: SecretKey): ByteArray {
        // Keys whose getEncoded returns null cannot be serialized and are rejected.
        val encoded = secretKey.getEncoded() ?: throw IllegalArgumentException("Operation not supported for this instance of SecretKey")

        val algo = secretKey.getAlgorithm().toByteArray(charset("UTF-8"))

        val tmp = ByteArray(2 + encoded.size + algo.size)
        tmp[0] = (encoded.size and 0x00ff).toByte()
        tmp[1] = (encoded.size and 0xff00 shr 8).toByte()
        System.arraycopy(encoded, 0, tmp, 2, encoded.size)
        System.arraycopy(algo, 0, tmp, encoded.size + 2, algo.size)

        return tmp
    }

    @JvmStatic
    fun fromBytes(encoded: ByteArray): SecretKey {
        if (encoded.size < 2) {
            throw IllegalArgumentException("Argument encoded is too short")
        }

        var length = (encoded[0].toInt() and 0x00ff)
        length = length or ((encoded[1].toInt() and 0x00ff) shl 8)

        // For example, a 32-byte AES key is stored as [0x20, 0x00], then the key in bytes 2 to 33,
        // then "AES" in bytes 34 to 36. The size of 37 exceeds 34, so the check passes.
        if (encoded.size <= 2 + length) {
            throw IllegalArgumentException("Argument encoded is too short")
        }

        val algo = String(encoded, 2 + length, encoded.size - 2 - length, charset("UTF-8"))

        return SecretKeySpec(encoded, 2, length, algo)
    }
}
