package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Every list is nullable and defaults to null, so a key absent from the JSON leaves its field null
 * rather than empty.
 */
data class IFWidgetConfigAvailableWidgets(
  @JsonKey("widgetModes") private val widgetModes: List<HelperWidgetMode>? = null,
  @JsonKey("onOffUnitUids") private val onOffUnitUids: List<String>? = null,
  @JsonKey("blindLevelUnitUids") private val blindLevelUnitUids: List<String>? = null,

  @JsonKey("thermostatTemperatureUnitUids")
  private val thermostatTemperatureUnitUids: List<String>? = null,

  @JsonKey("thermostatFullUnitUids") private val thermostatFullUnitUids: List<String>? = null,
  @JsonKey("colorUnitUids") private val colorUnitUids: List<String>? = null,
  @JsonKey("templateUids") private val templateUids: List<String>? = null,
  @JsonKey("triggerUids") private val triggerUids: List<String>? = null,

  @JsonKey("telephoneAnsweringMachineUids")
  private val telephoneAnsweringMachineUids: List<TelephoneAnsweringMachineUids>? = null,

  @JsonKey("mainWifiBands") private val mainWifiBands: List<MainWifiBands>? = null
) : Serializable {
  /**
   * Constants map to the JSON strings in their JsonKey annotations, so renaming a constant keeps
   * the wire value unchanged.
   */
  enum class TelephoneAnsweringMachineUids {
    @JsonKey("TAM0")
    TAM0,
    @JsonKey("TAM1")
    TAM1,
    @JsonKey("TAM2")
    TAM2,
    @JsonKey("TAM3")
    TAM3,
    @JsonKey("TAM4")
    TAM4
  }

  /**
   * Constant names cannot start with a digit or contain a period, so the JsonKey value carries the
   * real band string.
   */
  enum class MainWifiBands {
    @JsonKey("2.4GHz")
    _2_PERIOD4_GHZ,
    @JsonKey("5GHz")
    _5_GHZ,
    @JsonKey("triband")
    TRIBAND,
    @JsonKey("6GHz")
    _6_GHZ
  }
}
