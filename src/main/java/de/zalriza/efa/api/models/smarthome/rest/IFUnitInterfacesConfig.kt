/*
 * Matches IFUnitInterfaces key for key, but uses config types for most interfaces. It also adds a
 * widgetInterface section of type IFWidgetConfig, which has no counterpart there. Every field is
 * nullable and defaults to null. Gson therefore leaves any missing key null, and a caller can
 * build an instance that names only the sections it sets.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The SerializedName strings are the JSON keys. Renaming a Kotlin property is harmless, but
 * changing a key stops Gson from matching it. Keep the keys identical to IFUnitInterfaces so the
 * same interface lines up in both shapes.
 */
data class IFUnitInterfacesConfig(
    @SerializedName("alertInterface")
    val alertInterface: IFAlertConfig? = null,

    @SerializedName("blindInterface")
    val blindInterface: IFBlindConfig? = null,

    @SerializedName("buttonInterface")
    val buttonInterface: IFButtonConfig? = null,

    @SerializedName("colorControlInterface")
    val colorControlInterface: IFColorControlConfig? = null,

    @SerializedName("humidityInterface")
    val humidityInterface: IFHumidity? = null,

    @SerializedName("levelControlInterface")
    val levelControlInterface: IFLevelControl? = null,

    @SerializedName("multimeterInterface")
    val multimeterInterface: IFMultimeterConfig? = null,

    @SerializedName("onOffInterface")
    val onOffInterface: IFOnOffConfig? = null,

    @SerializedName("smartmeterInterface")
    val smartmeterInterface: IFSmartmeter? = null,

    @SerializedName("temperatureInterface")
    val temperatureInterface: IFTemperatureConfig? = null,

    @SerializedName("thermostatInterface")
    val thermostatInterface: IFThermostatConfig? = null,

    @SerializedName("widgetInterface")
    val widgetInterface: IFWidgetConfig? = null
) : Serializable
