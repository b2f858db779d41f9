package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * @param isPartOfMeshSet true if this device is part of an mesh setup
 * @param isSfpModuleRequired true if this device needs an SFP module
 */
data class DeviceInformation (

    @SerializedName("ethernetPorts") var ethernetPorts: List<DeviceInformationEthernetPortsInner>,

    @SerializedName("isPartOfMeshSet") var isPartOfMeshSet: Boolean?,

    @SerializedName("isSfpModuleRequired") var isSfpModuleRequired: Boolean?

) : Serializable
