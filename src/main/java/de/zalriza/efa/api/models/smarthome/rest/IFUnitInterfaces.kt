package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Every interface field is nullable and defaults to null, so a unit may carry any subset of these
 * interfaces; absent JSON keys leave the field null rather than failing. Implements Serializable,
 * so each referenced overview type must be serializable too.
 */
data class IFUnitInterfaces(

    @JsonKey("alertInterface")
    val alertInterface : IFAlertOverview? = null,

    @JsonKey("blindInterface")
    val blindInterface : IFBlindOverview? = null,

    @JsonKey("buttonInterface")
    val buttonInterface : IFButtonOverview? = null,

    @JsonKey("colorControlInterface")
    val colorControlInterface : IFColorControlOverview? = null,

    @JsonKey("humidityInterface")
    val humidityInterface : IFHumidity? = null,

    @JsonKey("levelControlInterface")
    val levelControlInterface : IFLevelControl? = null,

    @JsonKey("multimeterInterface")
    val multimeterInterface : IFMultimeter? = null,

    @JsonKey("onOffInterface")
    val onOffInterface : IFOnOffOverview? = null,

    @JsonKey("smartmeterInterface")
    val smartmeterInterface : IFSmartmeter? = null,

    @JsonKey("temperatureInterface")
    val temperatureInterface : IFTemperatureOverview? = null,

    @JsonKey("thermostatInterface")
    val thermostatInterface : IFThermostatOverview? = null

) : Serializable
