package crypto.keystore

import crypto.keystore.CipherWrapper.CipherType

/**
 * Serialized form is "TYPE:payload", where TYPE is a CipherType name. The payload may itself
 * contain colons, because only the first colon is split on.
 */
class TypedPayload {
    /**
     * Represents the type of payload
     */
    var type = CipherType.NONE
        private set

    /**
     * Represents the serialized payload, or null if none was set yet.
     */
    var payload: String? = null
        private set

    /**
     * Initializes a TypedPayload instance with a type from a previously serialized
     * instance.
     *
     * @param frame       A previously serialized TypedPayload.
     * @param defaultType A default type to use if frame doesn't contain a type definition.
     */
    constructor(frame: String, defaultType: CipherType = CipherType.NONE) {
        type = CipherType.NONE
        val colon = frame.indexOf(":")

        // A missing colon, a leading colon, or an unknown prefix makes the whole string the
        // payload, using defaultType.
        if (colon > 0) {
            try {
                type = CipherType.valueOf(frame.substring(0, colon))
                payload = frame.substring(colon + 1)
                return
            } catch (ignore: IllegalArgumentException) {
            }

        }

        type = defaultType
        payload = frame
    }

    constructor(type: CipherType) {
        this.type = type
    }

    fun withPayload(payload: String): TypedPayload {
        this.payload = payload
        return this
    }

    /**
     * Serializes the internal state of this class.
     *
     * @return a serialized TypedPayload, never null.
     */
    override fun toString(): String {
        // NONE cannot be serialized, because it would not parse back as a typed value.
        if (type == CipherType.NONE) {
            throw IllegalStateException("No content type")
        }
        var p = payload
        if (p == null) {
            p = ""
        }

        return String.format("%s:%s", type.toString(), p)
    }
}
