package de.zalriza.efa.api.models.initialboxsetup

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * @param isPartOfMeshSet true if this device is part of an mesh setup
 * @param isSfpModuleRequired true if this device needs an SFP module
 */
data class DeviceInformation (

    @JsonKey("ethernetPorts") var ethernetPorts: List<DeviceInformationEthernetPortsInner>,

    @JsonKey("isPartOfMeshSet") var isPartOfMeshSet: Boolean?,

    @JsonKey("isSfpModuleRequired") var isSfpModuleRequired: Boolean?

) : Serializable
