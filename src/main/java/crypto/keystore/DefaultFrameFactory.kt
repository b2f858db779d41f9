/*
 * Singleton FrameFactory that passes frame creation and parsing to the matching Frame constructors
 * and keeps no state.
 */
package crypto.keystore

class DefaultFrameFactory private constructor() : FrameFactory {

    override fun parseFrame(keyLen: Int, bytes: ByteArray): Frame {
        return Frame(keyLen, bytes)
    }

    override fun createFrame(version: Byte): Frame {
        return Frame(version)
    }

    companion object {

        val INSTANCE = DefaultFrameFactory()
    }
}
