package de.zalriza.efa.api.models.smarthome.rest

import de.JsonKey

/**
 * JsonKey values, not constant names, are matched when reading JSON.
 */
enum class StateOutletState {
  @JsonKey("valid") VALID,
  @JsonKey("overcurrent") OVERCURRENT,
  @JsonKey("relayStuck") RELAY_STUCK
}
