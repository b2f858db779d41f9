/*
 * Holds one optional section for each kind of interface a unit can expose. Gson fills each section
 * from the JSON key of the same name. Every property defaults to null, so a key that is missing
 * leaves its section null. As a data class it compares and copies by value. Java serialization
 * also writes each non-null section, so those section types need to be serializable too.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Most sections use an overview type that matches a config type under the same key in
 * IFUnitInterfacesConfig. Humidity, level control and smartmeter use the same type in both
 * classes.
 */
data class IFUnitInterfaces(

    @SerializedName("alertInterface")
    val alertInterface : IFAlertOverview? = null,

    @SerializedName("blindInterface")
    val blindInterface : IFBlindOverview? = null,

    @SerializedName("buttonInterface")
    val buttonInterface : IFButtonOverview? = null,

    @SerializedName("colorControlInterface")
    val colorControlInterface : IFColorControlOverview? = null,

    @SerializedName("humidityInterface")
    val humidityInterface : IFHumidity? = null,

    @SerializedName("levelControlInterface")
    val levelControlInterface : IFLevelControl? = null,

    @SerializedName("multimeterInterface")
    val multimeterInterface : IFMultimeter? = null,

    @SerializedName("onOffInterface")
    val onOffInterface : IFOnOffOverview? = null,

    @SerializedName("smartmeterInterface")
    val smartmeterInterface : IFSmartmeter? = null,

    @SerializedName("temperatureInterface")
    val temperatureInterface : IFTemperatureOverview? = null,

    @SerializedName("thermostatInterface")
    val thermostatInterface : IFThermostatOverview? = null

) : Serializable
