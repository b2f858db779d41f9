/*
 * Reads and writes SwitchTimerRandomSetup, a record holding one string, subDeviceId, through a
 * hand-written kotlinx.serialization serializer. The descriptor declares that string as element 0,
 * and both serialize and deserialize address it by that index, so the three must change together.
 * Decoding accepts the field in sequential or indexed form and fails when it never appears.
 */
@file:OptIn(InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * The annotation routes every serialization of this class to the object below instead of a
 * plugin-generated serializer.
 */
@Serializable(with = SwitchTimerRandomSetupSerializer::class)
data class SwitchTimerRandomSetup(
    val subDeviceId: String,
)

object SwitchTimerRandomSetupSerializer : GeneratedSerializer<SwitchTimerRandomSetup> {
    public override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("SwitchTimerRandomSetup") {
            element<String>("subDeviceId")
        }

    public override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        emptyArray()

    public override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf<kotlinx.serialization.KSerializer<*>>(String.serializer())

    public override fun deserialize(decoder: Decoder): SwitchTimerRandomSetup {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)

        var subDeviceId: String? = null
        // Bit mask of the elements that were read
        var seen = 0

        // In sequential mode the decoder guarantees elements arrive in descriptor order, so index
        // 0 is read directly without asking for indices.
        if (composite.decodeSequentially()) {
            subDeviceId = composite.decodeStringElement(descriptor, 0)
            seen = 1
        } else {
            var loop = true
            while (loop) {
                // Repeats until DECODE_DONE; the only index accepted is 0, and any other index
                // aborts decoding.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        // If the input holds the field twice, the later value overwrites the
                        // earlier one.
                        subDeviceId = composite.decodeStringElement(descriptor, 0)
                        seen = 1
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }

        composite.endStructure(descriptor)

        // Input without subDeviceId leaves seen at 0, so 0 and 1 gives 0, not 1, and decoding
        // throws a MissingFieldException.
        if (seen and 1 != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        return SwitchTimerRandomSetup(
            subDeviceId = subDeviceId!!,
        )
    }

    public override fun serialize(encoder: Encoder, value: SwitchTimerRandomSetup) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Writes the field under index 0, the same index deserialize reads it from.
        composite.encodeStringElement(descriptor, 0, value.subDeviceId)
        composite.endStructure(descriptor)
    }
}
