package acm.push

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Fields missing from the data default to null, and eventId to 0.
 */
internal class EncryptedAad(
    @JsonKey("v")
    val version: String? = null,
    @JsonKey("s")
    val boxIdentifier: String? = null,
    @JsonKey("e")
    val eventId: Int = 0
)
