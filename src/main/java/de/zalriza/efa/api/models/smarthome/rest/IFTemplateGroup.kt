/*
 * Holds a required on/off master unit uid and an optional list of available on/off unit uids, all
 * as strings.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IFTemplateGroup(
    @SerializedName("onOffMasterUnitUid")
    private var onOffMasterUnitUid: String,

    @SerializedName("availableOnOffUnits")
    private var availableOnOffUnits: List<String>? = null): Serializable
