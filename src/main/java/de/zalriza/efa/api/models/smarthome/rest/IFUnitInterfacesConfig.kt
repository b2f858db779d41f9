package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Same keys as IFUnitInterfaces plus widgetInterface, with config types for most interfaces;
 * humidity, levelControl and smartmeter reuse the same types in both classes. All fields are
 * optional and default to null, so a partial config stays valid.
 */
data class IFUnitInterfacesConfig(
    @JsonKey("alertInterface")
    val alertInterface: IFAlertConfig? = null,

    @JsonKey("blindInterface")
    val blindInterface: IFBlindConfig? = null,

    @JsonKey("buttonInterface")
    val buttonInterface: IFButtonConfig? = null,

    @JsonKey("colorControlInterface")
    val colorControlInterface: IFColorControlConfig? = null,

    @JsonKey("humidityInterface")
    val humidityInterface: IFHumidity? = null,

    @JsonKey("levelControlInterface")
    val levelControlInterface: IFLevelControl? = null,

    @JsonKey("multimeterInterface")
    val multimeterInterface: IFMultimeterConfig? = null,

    @JsonKey("onOffInterface")
    val onOffInterface: IFOnOffConfig? = null,

    @JsonKey("smartmeterInterface")
    val smartmeterInterface: IFSmartmeter? = null,

    @JsonKey("temperatureInterface")
    val temperatureInterface: IFTemperatureConfig? = null,

    @JsonKey("thermostatInterface")
    val thermostatInterface: IFThermostatConfig? = null,

    @JsonKey("widgetInterface")
    val widgetInterface: IFWidgetConfig? = null
) : Serializable
