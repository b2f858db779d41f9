package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/**
 * An [Enum] containing possible values for scenario types
 */
enum class TypeScenarioType {
  /**
   * Coming scenario type.
   */
  @SerializedName("coming")
  COMING,

  /**
   * Leaving scenario type.
   */
  @SerializedName("leaving")
  LEAVING
}
