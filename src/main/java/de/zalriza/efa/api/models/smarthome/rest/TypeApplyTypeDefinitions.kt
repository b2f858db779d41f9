package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Serialized through the JsonKey strings; the enum order does not appear on the wire.
 */
enum class TypeApplyTypeDefinitions {
  @JsonKey("thermostatOnOff")
  THERMOSTAT_ON_OFF,

  @JsonKey("thermostatTemperature")
  THERMOSTAT_TEMPERATURE,

  @JsonKey("thermostatHoliday")
  THERMOSTAT_HOLIDAY,

  @JsonKey("thermostatTimetable")
  THERMOSTAT_TIMETABLE,

  @JsonKey("relayManual")
  RELAY_MANUAL,

  @JsonKey("relayAutomatic")
  RELAY_AUTOMATIC,

  @JsonKey("level")
  LEVEL,

  @JsonKey("color")
  COLOR,

  @JsonKey("dialHelper")
  DIAL_HELPER,

  @JsonKey("sunSimulation")
  SUN_SIMULATION,

  @JsonKey("subTemplates")
  SUB_TEMPLATES,

  @JsonKey("mainWifi")
  MAIN_WIFI,

  @JsonKey("guestWifi")
  GUEST_WIFI,

  @JsonKey("tamControl")
  TAM_CONTROL,

  @JsonKey("httpRequest")
  HTTP_REQUEST,

  @JsonKey("timerControl")
  TIMER_CONTROL,

  @JsonKey("switchMaster")
  SWITCH_MASTER,

  /**
   * Adding a constant needs a JsonKey with the exact server string, or that value will not map.
   */
  @JsonKey("customNotification")
  CUSTOM_NOTIFICATION
}
