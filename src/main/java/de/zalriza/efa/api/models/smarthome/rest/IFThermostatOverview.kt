package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

import java.io.Serializable

/**
 * Snapshot of one thermostat; state is the only required field, all others may be absent and stay
 * null.
 */
class IFThermostatOverview(
    @field:JsonKey("state")
    val state: StateGenericState,
    @field:JsonKey("thermostatState")
    val thermostatState: StateThermostatState? = null,
    @field:JsonKey("setPointTemperature")
    val setPointTemperature: HelperTemperature? = null,
    @field:JsonKey("isAdaptiveRunning")
    val isAdaptiveRunning: Boolean? = null,
    @field:JsonKey("isHolidayActive")
    val isHolidayActive: Boolean? = null,
    @field:JsonKey("isSummertimeActive")
    val isSummertimeActive: Boolean? = null,
    @field:JsonKey("nextChange")
    val nextChange: HelperNextChange? = null,
    @field:JsonKey("boost")
    val boost: HelperSpecialModeThermostat? = null,
    @field:JsonKey("windowOpenMode")
    val windowOpenMode: HelperSpecialModeThermostat? = null,
    @field:JsonKey("reducedTemperature")
    val reducedTemperature: IFThermostatOverviewAllOfReducedTemperature? = null,
    @field:JsonKey("comfortTemperature")
    val comfortTemperature: IFThermostatOverviewAllOfComfortTemperature? = null,
    @field:JsonKey("isLockedDeviceLocal")
    val isLockedDeviceLocal: Boolean? = null,
    @field:JsonKey("isLockedDeviceApi")
    val isLockedDeviceApi: Boolean? = null,
    @field:JsonKey("temperatureRangeLock")
    val temperatureRangeLock: IFThermostatOverviewAllOfTemperatureRangeLock? = null,
    @field:JsonKey("temperatureSteps")
    val temperatureSteps: List<HelperTemperature>? = null
) : Serializable {
/**
 * Compares all fifteen fields by value; nested models must themselves implement value equality for
 * this to hold beyond reference identity.
 */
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

/**
 * state is non-null so its hash seeds the result directly; each later field multiplies by 31, so
 * reordering these lines changes hash values without changing equality.
 */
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

/**
 * Interpolates nested objects through their own toString, so output depth depends on those models.
 */
override fun toString(): String {
    return "IFThermostatOverview(state=$state, thermostatState=$thermostatState, setPointTemperature=$setPointTemperature, isAdaptiveRunning=$isAdaptiveRunning, isHolidayActive=$isHolidayActive, isSummertimeActive=$isSummertimeActive, nextChange=$nextChange, boost=$boost, windowOpenMode=$windowOpenMode, reducedTemperature=$reducedTemperature, comfortTemperature=$comfortTemperature, isLockedDeviceLocal=$isLockedDeviceLocal, isLockedDeviceApi=$isLockedDeviceApi, temperatureRangeLock=$temperatureRangeLock, temperatureSteps=$temperatureSteps)"
}
}
