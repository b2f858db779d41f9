/*
 * Holds, for Gson, the uids that a template configuration can target, with one nullable list per
 * destination kind, plus answering-machine ids kept as enum constants. A list missing from the
 * JSON stays null rather than empty, so readers must check for null.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TemplateConfigurationAllOfAvailableDestinations(
  @SerializedName("thermostatUnitUids") private val thermostatUnitUids: List<String>? = null,
  @SerializedName("onOffUnitUids") private val onOffUnitUids: List<String>? = null,
  @SerializedName("lampLevelUnitUids") private val lampLevelUnitUids: List<String>? = null,
  @SerializedName("blindLevelUnitUids") private val blindLevelUnitUids: List<String>? = null,
  @SerializedName("colorUnitUids") private val colorUnitUids: List<String>? = null,
  @SerializedName("templateUids") private val templateUids: List<String>? = null,
  @SerializedName("triggerUids") private val triggerUids: List<String>? = null,

  @SerializedName("telephoneAnsweringMachineUids")
  private val telephoneAnsweringMachineUids: List<TelephoneAnsweringMachineUids>? = null
) : Serializable {
  /**
   * Gson matches the SerializedName strings rather than the constant names, so each constant reads
   * and writes exactly TAM0 through TAM4.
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
}
