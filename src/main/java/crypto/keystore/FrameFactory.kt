/*
 * Abstraction for creating empty frames and parsing serialized ones.
 */
package crypto.keystore

interface FrameFactory {

    fun parseFrame(keyLen: Int, bytes: ByteArray): Frame

    fun createFrame(version: Byte): Frame
}
