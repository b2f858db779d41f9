package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every list is nullable and defaults to null, so a key absent from the JSON leaves its field null
 * rather than empty.
 */
data class IFWidgetConfigAvailableWidgets(
  @SerializedName("widgetModes") private val widgetModes: List<HelperWidgetMode>? = null,
  @SerializedName("onOffUnitUids") private val onOffUnitUids: List<String>? = null,
  @SerializedName("blindLevelUnitUids") private val blindLevelUnitUids: List<String>? = null,

  @SerializedName("thermostatTemperatureUnitUids")
  private val thermostatTemperatureUnitUids: List<String>? = null,

  @SerializedName("thermostatFullUnitUids") private val thermostatFullUnitUids: List<String>? = null,
  @SerializedName("colorUnitUids") private val colorUnitUids: List<String>? = null,
  @SerializedName("templateUids") private val templateUids: List<String>? = null,
  @SerializedName("triggerUids") private val triggerUids: List<String>? = null,

  @SerializedName("telephoneAnsweringMachineUids")
  private val telephoneAnsweringMachineUids: List<TelephoneAnsweringMachineUids>? = null,

  @SerializedName("mainWifiBands") private val mainWifiBands: List<MainWifiBands>? = null
) : Serializable {
  /**
   * Constants map to the JSON strings in their SerializedName annotations, so renaming a constant keeps
   * the wire value unchanged.
   */
  enum class TelephoneAnsweringMachineUids {
    @SerializedName("TAM0")
    TAM0,
    @SerializedName("TAM1")
    TAM1,
    @SerializedName("TAM2")
    TAM2,
    @SerializedName("TAM3")
    TAM3,
    @SerializedName("TAM4")
    TAM4
  }

  /**
   * Constant names cannot start with a digit or contain a period, so the SerializedName value carries the
   * real band string.
   */
  enum class MainWifiBands {
    @SerializedName("2.4GHz")
    _2_PERIOD4_GHZ,
    @SerializedName("5GHz")
    _5_GHZ,
    @SerializedName("triband")
    TRIBAND,
    @SerializedName("6GHz")
    _6_GHZ
  }
}
