package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/**
 * Wire values are camelCase strings given by SerializedName, not the constant names.
 */
enum class StateGenericState {
  @SerializedName("valid") VALID,
  @SerializedName("unknown") UNKNOWN,
  @SerializedName("notConnected") NOT_CONNECTED
}
