/*
 * Holds a thermostat's window-open settings in the form Gson reads and writes. Each property maps
 * to the JSON key in its @SerializedName. Every property is nullable and defaults to null, so an
 * object built in code without an argument leaves that property null. The two nested enums turn
 * lowercase JSON strings into constants. equals, hashCode and toString cover all seven properties,
 * so instances compare by value the way a data class would.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class IFThermostatConfigAllOfWindowOpenMode(
    @field:SerializedName("enabled")
    val enabled: Boolean? = null,
    @field:SerializedName("endTime")
    val endTime: Int? = null,
    @field:SerializedName("sensorMode")
    val sensorMode: SensorMode? = null,
    @field:SerializedName("internalSensitivity")
    val internalSensitivity: InternalSensitivity? = null,
    @field:SerializedName("internalDuration")
    val internalDuration: Int? = null,
    @field:SerializedName("externalAvailableSensors")
    val externalAvailableSensors: List<kotlin.String>? = null,
    @field:SerializedName("externalSensorUids")
    val externalSensorUids: List<kotlin.String>? = null
) : Serializable {
enum class SensorMode {
    @SerializedName("internal")
    INTERNAL,

    @SerializedName("external")
    EXTERNAL
}

enum class InternalSensitivity {
    @SerializedName("low")
    LOW,

    @SerializedName("medium")
    MEDIUM,

    @SerializedName("high")
    HIGH,

    @SerializedName("unknown")
    UNKNOWN
}

/**
 * Compares the properties one by one with ==, so two nulls count as equal. The two lists compare
 * element by element and in order, so ["a", "b"] and ["b", "a"] differ.
 */
override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is IFThermostatConfigAllOfWindowOpenMode) return false
    if (enabled != other.enabled) return false
    if (endTime != other.endTime) return false
    if (sensorMode != other.sensorMode) return false
    if (internalSensitivity != other.internalSensitivity) return false
    if (internalDuration != other.internalDuration) return false
    if (externalAvailableSensors != other.externalAvailableSensors) return false
    if (externalSensorUids != other.externalSensorUids) return false
    return true
}

/**
 * An enum's hash code comes from Object identity, so this value can change from one JVM run to the
 * next and should not be stored.
 */
override fun hashCode(): Int {
    var result = enabled?.hashCode() ?: 0
    result = 31 * result + (endTime?.hashCode() ?: 0)
    result = 31 * result + (sensorMode?.hashCode() ?: 0)
    result = 31 * result + (internalSensitivity?.hashCode() ?: 0)
    result = 31 * result + (internalDuration?.hashCode() ?: 0)
    result = 31 * result + (externalAvailableSensors?.hashCode() ?: 0)
    result = 31 * result + (externalSensorUids?.hashCode() ?: 0)
    return result
}

override fun toString(): String {
    return "IFThermostatConfigAllOfWindowOpenMode(enabled=$enabled, endTime=$endTime, sensorMode=$sensorMode, internalSensitivity=$internalSensitivity, internalDuration=$internalDuration, externalAvailableSensors=$externalAvailableSensors, externalSensorUids=$externalSensorUids)"
}
}
