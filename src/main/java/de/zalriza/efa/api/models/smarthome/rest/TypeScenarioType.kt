package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * An [Enum] containing possible values for scenario types
 */
enum class TypeScenarioType {
  /**
   * Coming scenario type.
   */
  @JsonKey("coming")
  COMING,

  /**
   * Leaving scenario type.
   */
  @JsonKey("leaving")
  LEAVING
}
