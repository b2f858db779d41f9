/*
 * Binary container laid out as one version byte, an optional fixed-length key, a little-endian IV
 * length field, the IV bytes, and then the payload. The version sets the width of the length
 * field: one byte below 2, otherwise two. The (version) constructor starts an empty frame that
 * callers fill through iv and payload before calling serialize. The (keyLen, bytes) constructor
 * parses the layout back; keyLen comes from the caller because the key length is not stored.
 * Malformed input is reported as IllegalArgumentException.
 */
package crypto.keystore

import javax.crypto.IllegalBlockSizeException

class Frame {
    val version: Byte
    /**
     * Set only when parsing with keyLen > 0; serialize writes it back with no length prefix.
     */
    private var key: ByteArray? = null
    var iv: ByteArray? = null
    var payload: ByteArray? = null

    constructor(version: Byte) {
        this.version = version
    }

    constructor(keyLen: Int, bytes: ByteArray) {
        if (keyLen < 0) {
            throw IllegalArgumentException("keyLen < 0")
        }

        if (bytes.size == 0) {
            throw IllegalArgumentException("bytes is empty")
        }

        version = bytes[0]

        // For example, with version 2 and keyLen 0 this requires at least 3 bytes.
        if (bytes.size <= lengthFieldSize() + keyLen) {
            throw IllegalArgumentException("bytes is to small")
        }

        try {
            var offset = 1
            offset = readKey(keyLen, bytes, offset)

            offset = readIv(bytes, offset)

            // The payload must hold at least one byte.
            if (bytes.size <= offset) {
                throw IllegalArgumentException("bytes is to small")
            }

            payload = ByteArray(bytes.size - offset)
            System.arraycopy(bytes, offset, payload!!, 0, payload!!.size)
        } catch (ex: IndexOutOfBoundsException) {
            throw IllegalArgumentException("Content is corrupted", ex)
        }

    }

    @Throws(IllegalBlockSizeException::class)
    private fun encodeLength(length: Int): ByteArray {
        val fieldSize = lengthFieldSize()
        val field = ByteArray(fieldSize)
        for (i in field.indices) {
            field[i] = 0
        }
        if (length > 0) {
            // The limit is 255 for a one-byte field and 65535 for a two-byte field.
            val maxLength = (if (fieldSize == 1) 0x00ff else 0x00ffff).toInt()
            if (length > maxLength) {
                throw IllegalBlockSizeException("Params must not be larger than " + maxLength + " bytes")
            }

            // Little-endian: with a two-byte field, 16 gives [0x10, 0x00] and 300 gives [0x2C,
            // 0x01].
            field[0] = (length and 0x00ff).toByte()
            if (field.size > 1) {
                field[1] = (length and 0xff00 shr 8).toByte()
            }
        }

        return field
    }

    private fun lengthFieldSize(): Int {
        // The version is a signed byte, so values from 0x80 upward are negative and also get a
        // one-byte field.
        return if (version < 2) 1 else 2
    }

    private fun readKey(sessionKeyLen: Int, bytes: ByteArray, offsetParam: Int): Int {
        var offset = offsetParam
        if (sessionKeyLen > 0) {
            key = ByteArray(sessionKeyLen)
            System.arraycopy(bytes, offset, key!!, 0, sessionKeyLen)
            offset += sessionKeyLen
        }

        return offset
    }

    private fun readIv(bytes: ByteArray, offset: Int): Int {
        val fieldSize = lengthFieldSize()
        // both length bytes are read up front, even for a one-byte length field
        val low = bytes[offset]
        val high = bytes[offset + 1]
        val ivLen: Int

        if (fieldSize == 1) {
            ivLen = low.toInt() and 0x00ff
        } else {
            // For example, the bytes 0x10 0x00 give an IV length of 16.
            ivLen = (low.toInt() and 0x00ff) or ((high.toInt() and 0x00ff) shl 8)
        }

        var ivoffset = offset + fieldSize
        if (ivLen > 0) {
            iv = ByteArray(ivLen)

            System.arraycopy(bytes, ivoffset, iv!!, 0, ivLen)
            ivoffset += ivLen
        }

        return ivoffset
    }

    @Throws(IllegalBlockSizeException::class)
    fun serialize(): ByteArray {
        val keyLen = if (key != null) key!!.size else 0
        val ivLen = if (iv != null) iv!!.size else 0
        val field = encodeLength(ivLen)
        // For example, version 2 with no key, a 16-byte IV and a 32-byte payload gives a header of
        // 1 + 0 + 2 + 16 = 19 bytes and 51 bytes in total.
        val headerLen = 1 + keyLen + field.size + ivLen
        // payload must be set before serialize is called.
        val bytes = ByteArray(headerLen + payload!!.size)
        var offset = 0

        bytes[offset++] = version
        if (keyLen > 0) {
            System.arraycopy(key!!, 0, bytes, offset, keyLen)
            offset += keyLen
        }

        System.arraycopy(field, 0, bytes, offset, field.size)
        offset += field.size
        if (ivLen > 0) {
            System.arraycopy(iv!!, 0, bytes, offset, ivLen)
            offset += ivLen
        }

        System.arraycopy(payload!!, 0, bytes, offset, payload!!.size)

        return bytes
    }
}
