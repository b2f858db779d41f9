package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * ValueObject OverviewGlobals
 *
 * Global system data directly relevant to the global state of the target device.
 */
data class HelperOverviewGlobals(
    /** Presets organized by functional categories. Mandatory */
    @SerializedName("avmPresets") var avmPresets: HelperOverviewGlobalsAvmPresets,
    /** Coordinates of the installation address. */
    @SerializedName("location") private var location: HelperAstronomicLocation,
    /** Key energy values:
     *
     * - current electricity rate
     * - current CO2 emissions Optional */
    @SerializedName("energyKeyFigures") private var energyKeyFigures: HelperEnergyKeyFigures? = null
) : Serializable
