package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

/**
 * Each destination list is nullable and null by default, so callers must treat null as its own
 * case apart from an empty list.
 */
data class TemplateConfigurationAllOfAvailableDestinations(
  @JsonKey("thermostatUnitUids") private val thermostatUnitUids: List<String>? = null,
  @JsonKey("onOffUnitUids") private val onOffUnitUids: List<String>? = null,
  @JsonKey("lampLevelUnitUids") private val lampLevelUnitUids: List<String>? = null,
  @JsonKey("blindLevelUnitUids") private val blindLevelUnitUids: List<String>? = null,
  @JsonKey("colorUnitUids") private val colorUnitUids: List<String>? = null,
  @JsonKey("templateUids") private val templateUids: List<String>? = null,
  @JsonKey("triggerUids") private val triggerUids: List<String>? = null,

  @JsonKey("telephoneAnsweringMachineUids")
  private val telephoneAnsweringMachineUids: List<TelephoneAnsweringMachineUids>? = null
) : Serializable {
  /**
   * This is a separate enum from the one in IFWidgetConfigAvailableWidgets with the same
   * constants, so values of one are not assignable to the other.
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
}
