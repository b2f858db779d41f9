/*
 * Joins byte arrays end to end, and encodes a Long as eight bytes in a chosen byte order; each
 * function returns a newly allocated array.
 */
package app.bytes

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ByteUtils {

    @JvmStatic
    fun concat(vararg arrays: ByteArray): ByteArray {
        // The total size is summed first, so the result is allocated once; with no arguments the
        // result is an empty array.
        val fullSize = arrays.sumOf { it.size }
        val result = ByteArray(fullSize)
        var runningIdx = 0
        arrays.forEach { array ->
            array.forEach { byte -> result[runningIdx++] = byte }
        }
        return result
    }

    @JvmStatic
    fun longToBytes(value: Long, order: ByteOrder): ByteArray {
        val buffer = ByteBuffer.allocate(java.lang.Long.BYTES)
        buffer.order(order)
        buffer.putLong(value)
        (buffer as Buffer).flip()
        return buffer.array()
    }
}
