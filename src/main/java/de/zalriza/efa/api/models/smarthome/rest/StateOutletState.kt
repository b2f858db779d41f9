package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/**
 * SerializedName values, not constant names, are matched when reading JSON.
 */
enum class StateOutletState {
  @SerializedName("valid") VALID,
  @SerializedName("overcurrent") OVERCURRENT,
  @SerializedName("relayStuck") RELAY_STUCK
}
