/*
 * Holds a thermostat's configuration as exchanged in JSON, with Gson binding each constructor
 * parameter to the key named in its SerializedName annotation, and Serializable allowing Java
 * object serialization. All 21 properties are private vals, so an instance never changes after
 * construction; only eight are exposed through get methods, while the rest show up only in equals,
 * hashCode and toString. Every property but state is nullable and defaults to null, so callers
 * must handle absent values. equals and hashCode walk the same fields in the same order, which
 * keeps them consistent for hash-based collections.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Thermostat configuration
 *
 */
class IFThermostatConfig(
    @SerializedName(value = "state") private val state: StateGenericState, // Generic on/off states
    @SerializedName(value = "thermostatState") private val thermostatState: StateThermostatState? = null,
    @SerializedName(value = "setPointTemperature") private val setPointTemperature: HelperTemperature? = null, // Defined temperature
    @SerializedName(value = "isAdaptiveRunning") private val isAdaptiveRunning: Boolean? = null, // Adaptive heating running ?
    @SerializedName(value = "isHolidayActive") private val isHolidayActive: Boolean? = null, // You are away (status)
    @SerializedName(value = "isSummertimeActive") private val isSummertimeActive: Boolean? = null, // Summertime active ?
    @SerializedName(value = "nextChange") private val nextChange: HelperNextChange? = null, // Next change
    @SerializedName(value = "reducedTemperature") private val reducedTemperature: HelperTemperature? = null, // Defined temperature
    @SerializedName(value = "comfortTemperature") private val comfortTemperature: HelperTemperature? = null, // Defined temperature
    @SerializedName(value = "boost") private val boost: HelperSpecialModeThermostat? = null, // Special thermostat mode/boost
    @SerializedName(value = "windowOpenMode") private val windowOpenMode: IFThermostatConfigAllOfWindowOpenMode? = null, // Configuration Window open detector
    @SerializedName(value = "temperatureOffset") private val temperatureOffset: IFThermostatConfigAllOfTemperatureOffset? = null, // Configuration Temperature offset
    @SerializedName(value = "lockedDeviceLocalEnabled") private val lockedDeviceLocalEnabled: Boolean? = null, // Child lock
    @SerializedName(value = "lockedDeviceApiEnabled") private val lockedDeviceApiEnabled: Boolean? = null,
    @SerializedName(value = "temperatureRangeLock") private val temperatureRangeLock: IFThermostatConfigAllOfTemperatureRangeLock? = null, // Configuration Temperature range lock
    @SerializedName(value = "adaptiveHeatingModeEnabled") private val adaptiveHeatingModeEnabled: Boolean? = null, // Configuration Adaptive heating enabled (or not)
    @SerializedName(value = "summerPeriod") private val summerPeriod: HelperSummerPeriod? = null, // Time period
    @SerializedName(value = "holidayPeriods") private val holidayPeriods: HelperHolidayPeriods? = null,
    @SerializedName(value = "isRemoteInstallationSupported") private val isRemoteInstallationSupported: Boolean? = null, // Is remote installation triggers supported ?
    @SerializedName(value = "triggerRemoteInstallationCommands") private val triggerRemoteInstallationCommands: TriggerRemoteInstallationCommands? = null, // Trigger thermostat remote installation commands (Actor mounting, Adaptive heating)
    @SerializedName(value = "temperatureSteps") private val temperatureSteps: List<HelperTemperature>? = null, // Allowed temperature steps
) : Serializable {


    // Each getter returns its private property unchanged, including null when the value was not
    // supplied; the other properties have no accessor here.
    fun getAdaptiveHeatingModeEnabled() = adaptiveHeatingModeEnabled

    fun getHolidayPeriods() = holidayPeriods

    fun getSummerPeriod() = summerPeriod

    fun getTemperatureOffset() = temperatureOffset

    fun getTemperatureRangeLock() = temperatureRangeLock

    // Returns the list reference itself, so the caller sees the same list object this instance
    // holds.
    fun getTemperatureSteps() = temperatureSteps

    fun getWindowOpenMode() = windowOpenMode

    fun getIsRemoteInstallationSupported() = isRemoteInstallationSupported

    // Two configs are equal when they are the same object or when every one of the 21 fields
    // matches, checked in declaration order and stopping at the first difference.
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is IFThermostatConfig) return false

        // state, thermostatState and triggerRemoteInstallationCommands are compared by reference
        // with !==, so they match only when both sides hold the very same object or both are null;
        // the other fields use != and so their own equals.
        if (state !== o.state) return false
        if (thermostatState !== o.thermostatState) return false
        // != on nullable values is null-safe: two nulls count as equal, and null against a value
        // counts as different, without calling equals on null.
        if (setPointTemperature != o.setPointTemperature) return false
        if (isAdaptiveRunning != o.isAdaptiveRunning) return false
        if (isHolidayActive != o.isHolidayActive) return false
        if (isSummertimeActive != o.isSummertimeActive) return false
        if (nextChange != o.nextChange) return false
        if (reducedTemperature != o.reducedTemperature) return false
        if (comfortTemperature != o.comfortTemperature) return false
        if (boost != o.boost) return false
        if (windowOpenMode != o.windowOpenMode) return false
        if (temperatureOffset != o.temperatureOffset) return false
        if (lockedDeviceLocalEnabled != o.lockedDeviceLocalEnabled) return false
        if (lockedDeviceApiEnabled != o.lockedDeviceApiEnabled) return false
        if (temperatureRangeLock != o.temperatureRangeLock) return false
        if (adaptiveHeatingModeEnabled != o.adaptiveHeatingModeEnabled) return false
        if (summerPeriod != o.summerPeriod) return false
        if (holidayPeriods != o.holidayPeriods) return false
        if (isRemoteInstallationSupported != o.isRemoteInstallationSupported) return false
        // For an enum this reference check gives the same answer as equals, because each constant
        // exists only once, e.g. ADAPT !== ADAPT is false.
        if (triggerRemoteInstallationCommands !== o.triggerRemoteInstallationCommands) return false
        if (temperatureSteps != o.temperatureSteps) return false

        return true
    }

    // Builds the hash from the same fields equals compares, so equal configs always hash alike,
    // with 31 as the multiplier that mixes each step. With state hashing to h and every other
    // field null, each step computes 31 * result + 0, so the result is h multiplied by 31 twenty
    // times, wrapping on Int overflow.
    override fun hashCode(): Int {
        var result = state.hashCode()
        // A null field adds 0 rather than failing, so the only field whose hashCode is called
        // unconditionally is state, which the constructor types as non-null.
        result = 31 * result + (thermostatState?.hashCode() ?: 0)
        result = 31 * result + (setPointTemperature?.hashCode() ?: 0)
        result = 31 * result + (isAdaptiveRunning?.hashCode() ?: 0)
        result = 31 * result + (isHolidayActive?.hashCode() ?: 0)
        result = 31 * result + (isSummertimeActive?.hashCode() ?: 0)
        result = 31 * result + (nextChange?.hashCode() ?: 0)
        result = 31 * result + (reducedTemperature?.hashCode() ?: 0)
        result = 31 * result + (comfortTemperature?.hashCode() ?: 0)
        result = 31 * result + (boost?.hashCode() ?: 0)
        result = 31 * result + (windowOpenMode?.hashCode() ?: 0)
        result = 31 * result + (temperatureOffset?.hashCode() ?: 0)
        result = 31 * result + (lockedDeviceLocalEnabled?.hashCode() ?: 0)
        result = 31 * result + (lockedDeviceApiEnabled?.hashCode() ?: 0)
        result = 31 * result + (temperatureRangeLock?.hashCode() ?: 0)
        result = 31 * result + (adaptiveHeatingModeEnabled?.hashCode() ?: 0)
        result = 31 * result + (summerPeriod?.hashCode() ?: 0)
        result = 31 * result + (holidayPeriods?.hashCode() ?: 0)
        result = 31 * result + (isRemoteInstallationSupported?.hashCode() ?: 0)
        result = 31 * result + (triggerRemoteInstallationCommands?.hashCode() ?: 0)
        result = 31 * result + (temperatureSteps?.hashCode() ?: 0)
        return result
    }

    // Renders every field, private ones included, in declaration order; nested objects appear via
    // their own toString, and nulls print as the text null.
    override fun toString(): String {
        return "IFThermostatConfig(" +
                "state=$state, " +
                "thermostatState=$thermostatState, " +
                "setPointTemperature=$setPointTemperature, " +
                "isAdaptiveRunning=$isAdaptiveRunning, " +
                "isHolidayActive=$isHolidayActive, " +
                "isSummertimeActive=$isSummertimeActive, " +
                "nextChange=$nextChange, " +
                "reducedTemperature=$reducedTemperature, " +
                "comfortTemperature=$comfortTemperature, " +
                "boost=$boost, " +
                "windowOpenMode=$windowOpenMode, " +
                "temperatureOffset=$temperatureOffset, " +
                "lockedDeviceLocalEnabled=$lockedDeviceLocalEnabled, " +
                "lockedDeviceApiEnabled=$lockedDeviceApiEnabled, " +
                "temperatureRangeLock=$temperatureRangeLock, " +
                "adaptiveHeatingModeEnabled=$adaptiveHeatingModeEnabled, " +
                "summerPeriod=$summerPeriod, " +
                "holidayPeriods=$holidayPeriods, " +
                "isRemoteInstallationSupported=$isRemoteInstallationSupported, " +
                "triggerRemoteInstallationCommands=$triggerRemoteInstallationCommands, " +
                "temperatureSteps=$temperatureSteps)"
    }

    /**
     * Trigger thermostat remote installation commands (Actor mounting, Adaptive heating)
     *
     */
    enum class TriggerRemoteInstallationCommands {

        /**
         * Gson writes this constant as the JSON string mountingPosition and reads that string back
         * to it, instead of using the Kotlin name.
         */
        @SerializedName(value = "mountingPosition")
        MOUNTING_POSITION,

        /**
         * Likewise mapped to and from the JSON string adapt.
         */
        @SerializedName(value = "adapt")
        ADAPT

    }
}
