package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/**
 * Deserialization matches these camelCase SerializedName strings, so constant names can change freely.
 */
enum class StateThermostatState {
  @SerializedName("noError") NO_ERROR,
  @SerializedName("noAdapt") NO_ADAPT,
  @SerializedName("valveShort") VALVE_SHORT,
  @SerializedName("valveMotion") VALVE_MOTION,
  @SerializedName("valveInstallRun") VALVE_INSTALL_RUN,
  @SerializedName("valveInstall") VALVE_INSTALL,
  @SerializedName("valveAdapt") VALVE_ADAPT
}
