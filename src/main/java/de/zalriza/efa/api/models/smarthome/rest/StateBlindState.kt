package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Each JsonKey value must match the string the server sends.
 */
enum class StateBlindState {
  @JsonKey("endPositionNotConfigured")
  END_POSITION_NOT_CONFIGURED,
  @JsonKey("endPositionConfigured")
  END_POSITION_CONFIGURED,
  @JsonKey("unknown")
  UNKNOWN
}
