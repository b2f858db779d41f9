/*
 * Serializes and deserializes SwitchTimerRhythmicSetup, a one-field record whose only value is the
 * subDeviceId string, using an explicit kotlinx.serialization serializer object. The descriptor
 * registers that string at index 0, and serialize and deserialize both use that index, so the
 * descriptor and the methods must be edited together. Decoding supports sequential and indexed
 * element order and fails if the field is absent.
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
 * The with argument makes the framework use the handwritten serializer object below for this
 * class.
 */
@Serializable(with = SwitchTimerRhythmicSetupSerializer::class)
data class SwitchTimerRhythmicSetup(
    val subDeviceId: String,
)

object SwitchTimerRhythmicSetupSerializer : GeneratedSerializer<SwitchTimerRhythmicSetup> {
    public override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("SwitchTimerRhythmicSetup") {
            element<String>("subDeviceId")
        }

    public override fun typeParametersSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        emptyArray()

    public override fun childSerializers(): Array<kotlinx.serialization.KSerializer<*>> =
        arrayOf<kotlinx.serialization.KSerializer<*>>(String.serializer())

    public override fun deserialize(decoder: Decoder): SwitchTimerRhythmicSetup {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)

        var subDeviceId: String? = null
        // Bit mask of the elements that were read
        var seen = 0

        // When the decoder reports sequential mode, elements come in descriptor order, so index 0
        // is decoded straight away.
        if (composite.decodeSequentially()) {
            subDeviceId = composite.decodeStringElement(descriptor, 0)
            seen = 1
        } else {
            var loop = true
            while (loop) {
                // Loops over indices reported by the decoder until DECODE_DONE; index 0 is the
                // only one handled, others raise an exception.
                val index = composite.decodeElementIndex(descriptor)
                when (index) {
                    CompositeDecoder.DECODE_DONE -> loop = false
                    0 -> {
                        // Duplicate occurrences of the field are tolerated, with the final value
                        // kept.
                        subDeviceId = composite.decodeStringElement(descriptor, 0)
                        seen = 1
                    }
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }
        }

        composite.endStructure(descriptor)

        // If subDeviceId never appeared, seen is still 0; 0 and 1 yields 0, not 1, so decoding
        // ends with a MissingFieldException.
        if (seen and 1 != 1) {
            throwMissingFieldException(seen, 1, descriptor)
        }

        return SwitchTimerRhythmicSetup(
            subDeviceId = subDeviceId!!,
        )
    }

    public override fun serialize(encoder: Encoder, value: SwitchTimerRhythmicSetup) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Stores the string as element 0, the index deserialize looks for.
        composite.encodeStringElement(descriptor, 0, value.subDeviceId)
        composite.endStructure(descriptor)
    }
}
