package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Configuration Temperature offset
 *
 *
 * @param sensorMode Sensor mode
 * @param internalOffset Offset between measured and displayed temperature (Internal Sensor)
 * @param externalAvailableSensors List of external sensors available for selection.
 * @param externalSensorUid Used external sensor
 */
class IFThermostatConfigAllOfTemperatureOffset(
    @SerializedName(value = "sensorMode") val sensorMode: SensorMode, // Sensor mode
    @SerializedName(value = "internalOffset") val internalOffset: BigDecimal?, // Offset between measured and displayed temperature (Internal Sensor)
    @SerializedName(value = "externalAvailableSensors") val externalAvailableSensors: List<String>?, // List of external sensors available for selection.
    @SerializedName(value = "externalSensorUid") val externalSensorUid: String?, // Used external sensor
) : Serializable {

    /**
     * sensorMode is a non-null enum, so identity comparison is enough; the other three properties
     * are nullable and use ==.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is IFThermostatConfigAllOfTemperatureOffset) return false

        if (sensorMode !== o.sensorMode) return false
        if (internalOffset != o.internalOffset) return false
        // Order matters: the same sensor ids in another order make the objects unequal.
        if (externalAvailableSensors != o.externalAvailableSensors) return false
        if (externalSensorUid != o.externalSensorUid) return false

        return true
    }

    /**
     * Seeded from the non-null sensorMode; each nullable property adds 0 when absent, matching
     * equals.
     */
    override fun hashCode(): Int {
        var result = sensorMode.hashCode()
        result = 31 * result + (internalOffset?.hashCode() ?: 0)
        result = 31 * result + (externalAvailableSensors?.hashCode() ?: 0)
        result = 31 * result + (externalSensorUid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IFThermostatConfigAllOfTemperatureOffset(" +
                "sensorMode=$sensorMode, " +
                "internalOffset=$internalOffset, " +
                "externalAvailableSensors=$externalAvailableSensors, " +
                "externalSensorUid=$externalSensorUid)"
    }

    /**
     * Sensor mode
     *
     */
    enum class SensorMode {

        /**
         * Serialised key for this mode; renaming the constant leaves the JSON unchanged.
         */
        @SerializedName(value = "internal")
        INTERNAL,

        @SerializedName(value = "external")
        EXTERNAL

    }
}
