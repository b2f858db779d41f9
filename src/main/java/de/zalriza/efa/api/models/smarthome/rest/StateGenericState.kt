package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Wire values are camelCase strings given by JsonKey, not the constant names.
 */
enum class StateGenericState {
  @JsonKey("valid") VALID,
  @JsonKey("unknown") UNKNOWN,
  @JsonKey("notConnected") NOT_CONNECTED
}
