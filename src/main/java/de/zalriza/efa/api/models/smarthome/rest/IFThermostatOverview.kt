/*
 * Models a thermostat's overview state as Gson reads and writes it. It combines a required generic
 * state with optional readings, special modes, comfort and reduced temperatures, lock flags, a
 * temperature range and a list of temperature steps. Nested parts are other model classes, and
 * equals and hashCode hand off to those classes' own equals and hashCode, so a comparison goes
 * only as deep as theirs do. Only state is non-null in Kotlin; every other property defaults to
 * null.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * boost and windowOpenMode have the same type, HelperSpecialModeThermostat, so only the JSON key
 * tells their contents apart.
 */
class IFThermostatOverview(
    @field:SerializedName("state")
    val state: StateGenericState,
    @field:SerializedName("thermostatState")
    val thermostatState: StateThermostatState? = null,
    @field:SerializedName("setPointTemperature")
    val setPointTemperature: HelperTemperature? = null,
    @field:SerializedName("isAdaptiveRunning")
    val isAdaptiveRunning: Boolean? = null,
    @field:SerializedName("isHolidayActive")
    val isHolidayActive: Boolean? = null,
    @field:SerializedName("isSummertimeActive")
    val isSummertimeActive: Boolean? = null,
    @field:SerializedName("nextChange")
    val nextChange: HelperNextChange? = null,
    @field:SerializedName("boost")
    val boost: HelperSpecialModeThermostat? = null,
    @field:SerializedName("windowOpenMode")
    val windowOpenMode: HelperSpecialModeThermostat? = null,
    @field:SerializedName("reducedTemperature")
    val reducedTemperature: IFThermostatOverviewAllOfReducedTemperature? = null,
    @field:SerializedName("comfortTemperature")
    val comfortTemperature: IFThermostatOverviewAllOfComfortTemperature? = null,
    @field:SerializedName("isLockedDeviceLocal")
    val isLockedDeviceLocal: Boolean? = null,
    @field:SerializedName("isLockedDeviceApi")
    val isLockedDeviceApi: Boolean? = null,
    @field:SerializedName("temperatureRangeLock")
    val temperatureRangeLock: IFThermostatOverviewAllOfTemperatureRangeLock? = null,
    @field:SerializedName("temperatureSteps")
    val temperatureSteps: List<HelperTemperature>? = null
) : Serializable {
// All fifteen properties must match. temperatureSteps is compared as a List, so the same steps in
// a different order make two overviews unequal.
override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IFThermostatOverview) return false
    if (state != other.state) return false
    if (thermostatState != other.thermostatState) return false
    if (setPointTemperature != other.setPointTemperature) return false
    if (isAdaptiveRunning != other.isAdaptiveRunning) return false
    if (isHolidayActive != other.isHolidayActive) return false
    if (isSummertimeActive != other.isSummertimeActive) return false
    if (nextChange != other.nextChange) return false
    if (boost != other.boost) return false
    if (windowOpenMode != other.windowOpenMode) return false
    if (reducedTemperature != other.reducedTemperature) return false
    if (comfortTemperature != other.comfortTemperature) return false
    if (isLockedDeviceLocal != other.isLockedDeviceLocal) return false
    if (isLockedDeviceApi != other.isLockedDeviceApi) return false
    if (temperatureRangeLock != other.temperatureRangeLock) return false
    if (temperatureSteps != other.temperatureSteps) return false
    return true
}

// Starts from state without a null check because state is declared non-null. Each later property
// is then folded in as 31 * result + its hash, with 0 standing for null, and Int overflow wraps
// silently. Order matters: swapping the values of two properties usually changes the result,
// because the earlier one is multiplied by 31 one more time.
override fun hashCode(): Int {
    var result = state.hashCode()
    result = 31 * result + (thermostatState?.hashCode() ?: 0)
    result = 31 * result + (setPointTemperature?.hashCode() ?: 0)
    result = 31 * result + (isAdaptiveRunning?.hashCode() ?: 0)
    result = 31 * result + (isHolidayActive?.hashCode() ?: 0)
    result = 31 * result + (isSummertimeActive?.hashCode() ?: 0)
    result = 31 * result + (nextChange?.hashCode() ?: 0)
    result = 31 * result + (boost?.hashCode() ?: 0)
    result = 31 * result + (windowOpenMode?.hashCode() ?: 0)
    result = 31 * result + (reducedTemperature?.hashCode() ?: 0)
    result = 31 * result + (comfortTemperature?.hashCode() ?: 0)
    result = 31 * result + (isLockedDeviceLocal?.hashCode() ?: 0)
    result = 31 * result + (isLockedDeviceApi?.hashCode() ?: 0)
    result = 31 * result + (temperatureRangeLock?.hashCode() ?: 0)
    result = 31 * result + (temperatureSteps?.hashCode() ?: 0)
    return result
}

// String templates call each nested object's own toString, so the nested parts print only as
// clearly as those classes allow.
override fun toString(): String {
    return "IFThermostatOverview(state=$state, thermostatState=$thermostatState, setPointTemperature=$setPointTemperature, isAdaptiveRunning=$isAdaptiveRunning, isHolidayActive=$isHolidayActive, isSummertimeActive=$isSummertimeActive, nextChange=$nextChange, boost=$boost, windowOpenMode=$windowOpenMode, reducedTemperature=$reducedTemperature, comfortTemperature=$comfortTemperature, isLockedDeviceLocal=$isLockedDeviceLocal, isLockedDeviceApi=$isLockedDeviceApi, temperatureRangeLock=$temperatureRangeLock, temperatureSteps=$temperatureSteps)"
}
}
