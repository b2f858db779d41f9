/*
 * Gson model that maps the short JSON keys v, s and e to version, box identifier and event id.
 */
package acm.push

import com.google.gson.annotations.SerializedName

internal class EncryptedAad(
    @SerializedName("v")
    val version: String? = null,
    @SerializedName("s")
    val boxIdentifier: String? = null,
    @SerializedName("e")
    val eventId: Int = 0
)
