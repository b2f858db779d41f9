/*
 * Wraps a single ethernet port identifier, read from the uppercase JSON key UID.
 */
package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeviceInformationEthernetPortsInner (

    @SerializedName("UID") var UID: String

) : Serializable
