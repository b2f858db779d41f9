/*
 * Bundles the optional interface models of one unit into a single Gson-mapped, serializable
 * object, with one slot per interface kind. Each slot defaults to null, so a caller sets only the
 * interfaces it includes. Most slots take existing overview or plain models, while blindInterface,
 * levelControlInterface and onOffInterface take dedicated AllOf types.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * With Gson's default settings, null slots are left out of the JSON output, so an instance built
 * with only thermostatInterface serializes to an object holding just that key.
 */
data class IFPutUnitInterfaces(
    @field:SerializedName(KEY_ALERT_INTERFACE)
    val alertInterface: IFAlertOverview? = null,
    @field:SerializedName(KEY_BLIND_INTERFACE)
    val blindInterface: IFPutUnitInterfacesAllOfBlindInterface? = null,
    @field:SerializedName(KEY_BUTTON_INTERFACE)
    val buttonInterface: IFButtonOverview? = null,
    @field:SerializedName(KEY_COLOR_CONTROL_INTERFACE)
    val colorControlInterface: IFColorControlOverview? = null,
    @field:SerializedName(KEY_HUMIDITY_INTERFACE)
    val humidityInterface: IFHumidity? = null,
    @field:SerializedName(KEY_LEVEL_CONTROL_INTERFACE)
    val levelControlInterface: IFPutUnitInterfacesAllOfLevelControlInterface? = null,
    @field:SerializedName(KEY_MULTIMETER_INTERFACE)
    val multimeterInterface: IFMultimeter? = null,
    @field:SerializedName(KEY_ON_OFF_INTERFACE)
    val onOffInterface: IFPutUnitInterfacesAllOfOnOffInterface? = null,
    @field:SerializedName(KEY_SMARTMETER_INTERFACE)
    val smartmeterInterface: IFSmartmeter? = null,
    @field:SerializedName(KEY_TEMPERATURE_INTERFACE)
    val temperatureInterface: IFTemperatureOverview? = null,
    @field:SerializedName(KEY_THERMOSTAT_INTERFACE)
    val thermostatInterface: IFThermostatOverview? = null,
) : Serializable {
    /**
     * Each key string equals its property name, so the JSON matches Gson's default field naming as
     * long as no field naming policy is set.
     */
    companion object {
        private const val KEY_ALERT_INTERFACE = "alertInterface"
        private const val KEY_BLIND_INTERFACE = "blindInterface"
        private const val KEY_BUTTON_INTERFACE = "buttonInterface"
        private const val KEY_COLOR_CONTROL_INTERFACE = "colorControlInterface"
        private const val KEY_HUMIDITY_INTERFACE = "humidityInterface"
        private const val KEY_LEVEL_CONTROL_INTERFACE = "levelControlInterface"
        private const val KEY_MULTIMETER_INTERFACE = "multimeterInterface"
        private const val KEY_ON_OFF_INTERFACE = "onOffInterface"
        private const val KEY_SMARTMETER_INTERFACE = "smartmeterInterface"
        private const val KEY_TEMPERATURE_INTERFACE = "temperatureInterface"
        private const val KEY_THERMOSTAT_INTERFACE = "thermostatInterface"
    }
}
