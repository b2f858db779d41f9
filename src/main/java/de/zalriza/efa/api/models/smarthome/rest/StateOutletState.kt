package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * JsonKey values, not constant names, are matched when reading JSON.
 */
enum class StateOutletState {
  @JsonKey("valid") VALID,
  @JsonKey("overcurrent") OVERCURRENT,
  @JsonKey("relayStuck") RELAY_STUCK
}
