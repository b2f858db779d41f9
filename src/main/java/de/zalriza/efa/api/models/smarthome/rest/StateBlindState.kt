package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName value must match the string the server sends.
 */
enum class StateBlindState {
  @SerializedName("endPositionNotConfigured")
  END_POSITION_NOT_CONFIGURED,
  @SerializedName("endPositionConfigured")
  END_POSITION_CONFIGURED,
  @SerializedName("unknown")
  UNKNOWN
}
