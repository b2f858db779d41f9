/*
 * Converts SwitchTimerRhythmicControl, which carries a single subDeviceId string, to and from any
 * kotlinx.serialization format with a manually written serializer object. Its descriptor lists
 * that string as element 0, and the encoding and decoding methods both refer to it by that
 * position, so they must stay in step. Decoding handles sequential and index-driven input and
 * rejects input lacking the field.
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
 * Points the serialization framework at the custom serializer object instead of a generated one
 * for this type.
 */
@Serializable(with = SwitchTimerRhythmicControlSerializer::class)
data class SwitchTimerRhythmicControl(
    val subDeviceId: String,
)

object SwitchTimerRhythmicControlSerializer : GeneratedSerializer<SwitchTimerRhythmicControl> {
    public override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("SwitchTimerRhythmicControl") {
            element<String>("subDeviceId")
        }

    public override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        emptyArray()

    public override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf<kotlinx.serialization.KSerializer<*>>(String.serializer())

    public override fun deserialize(decoder: Decoder): SwitchTimerRhythmicControl {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)

        var subDeviceId: String? = null
        // Bit mask of the elements that were read
        var seen = 0

        // Sequential decoding means the format delivers elements in descriptor order, so element 0
        // can be read without querying indices.
        if (composite.decodeSequentially()) {
            subDeviceId = composite.decodeStringElement(descriptor, 0)
            seen = 1
        } else {
            var loop = true
            while (loop) {
                // Keeps asking for the next element index until DECODE_DONE; only index 0 is valid
                // here, anything else throws.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        // A repeated field is not rejected: the last occurrence wins.
                        subDeviceId = composite.decodeStringElement(descriptor, 0)
                        seen = 1
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }

        composite.endStructure(descriptor)

        // The mask check catches input with no subDeviceId: seen stays 0, 0 and 1 is 0, which
        // differs from 1, so a MissingFieldException is thrown.
        if (seen and 1 != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        return SwitchTimerRhythmicControl(
            subDeviceId = subDeviceId!!,
        )
    }

    public override fun serialize(encoder: Encoder, value: SwitchTimerRhythmicControl) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Emits subDeviceId as element 0, matching the position deserialize expects.
        composite.encodeStringElement(descriptor, 0, value.subDeviceId)
        composite.endStructure(descriptor)
    }
}
