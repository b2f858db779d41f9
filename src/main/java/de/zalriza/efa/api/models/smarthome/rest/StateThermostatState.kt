package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Deserialization matches these camelCase JsonKey strings, so constant names can change freely.
 */
enum class StateThermostatState {
  @JsonKey("noError") NO_ERROR,
  @JsonKey("noAdapt") NO_ADAPT,
  @JsonKey("valveShort") VALVE_SHORT,
  @JsonKey("valveMotion") VALVE_MOTION,
  @JsonKey("valveInstallRun") VALVE_INSTALL_RUN,
  @JsonKey("valveInstall") VALVE_INSTALL,
  @JsonKey("valveAdapt") VALVE_ADAPT
}
