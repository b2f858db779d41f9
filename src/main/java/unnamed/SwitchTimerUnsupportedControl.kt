/*
 * Encodes and decodes SwitchTimerUnsupportedControl, whose single property is the subDeviceId
 * string, via a custom kotlinx.serialization serializer object. The descriptor places that string
 * at element index 0, and the serialize and deserialize methods both rely on that index, so
 * changing one requires changing the others. Decoding copes with sequential and indexed input and
 * throws when the field is missing from the input.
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
 * Binds this class to the explicitly written serializer object rather than letting the plugin
 * generate one.
 */
@Serializable(with = SwitchTimerUnsupportedControlSerializer::class)
data class SwitchTimerUnsupportedControl(
    val subDeviceId: String,
)

object SwitchTimerUnsupportedControlSerializer : GeneratedSerializer<SwitchTimerUnsupportedControl> {
    public override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("SwitchTimerUnsupportedControl") {
            element<String>("subDeviceId")
        }

    public override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        emptyArray()

    public override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf<kotlinx.serialization.KSerializer<*>>(String.serializer())

    public override fun deserialize(decoder: Decoder): SwitchTimerUnsupportedControl {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)

        var subDeviceId: String? = null
        // Bit mask of the elements that were read
        var seen = 0

        // A sequential decoder supplies elements in descriptor order, which allows reading element
        // 0 directly without an index loop.
        if (composite.decodeSequentially()) {
            subDeviceId = composite.decodeStringElement(descriptor, 0)
            seen = 1
        } else {
            var loop = true
            while (loop) {
                // Pulls element indices until DECODE_DONE; index 0 is handled, and any other index
                // stops decoding with an exception.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        // Should the field occur more than once, each later read replaces the
                        // earlier value.
                        subDeviceId = composite.decodeStringElement(descriptor, 0)
                        seen = 1
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }

        composite.endStructure(descriptor)

        // Missing input is detected through the mask: with no subDeviceId, seen remains 0, 0 and 1
        // is 0 rather than 1, and a MissingFieldException follows.
        if (seen and 1 != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        return SwitchTimerUnsupportedControl(
            subDeviceId = subDeviceId!!,
        )
    }

    public override fun serialize(encoder: Encoder, value: SwitchTimerUnsupportedControl) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Writes subDeviceId at index 0, the same position the decoding path reads.
        composite.encodeStringElement(descriptor, 0, value.subDeviceId)
        composite.endStructure(descriptor)
    }
}
