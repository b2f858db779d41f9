package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/**
 * Serialized through the SerializedName strings; the enum order does not appear on the wire.
 */
enum class TypeApplyTypeDefinitions {
  @SerializedName("thermostatOnOff")
  THERMOSTAT_ON_OFF,

  @SerializedName("thermostatTemperature")
  THERMOSTAT_TEMPERATURE,

  @SerializedName("thermostatHoliday")
  THERMOSTAT_HOLIDAY,

  @SerializedName("thermostatTimetable")
  THERMOSTAT_TIMETABLE,

  @SerializedName("relayManual")
  RELAY_MANUAL,

  @SerializedName("relayAutomatic")
  RELAY_AUTOMATIC,

  @SerializedName("level")
  LEVEL,

  @SerializedName("color")
  COLOR,

  @SerializedName("dialHelper")
  DIAL_HELPER,

  @SerializedName("sunSimulation")
  SUN_SIMULATION,

  @SerializedName("subTemplates")
  SUB_TEMPLATES,

  @SerializedName("mainWifi")
  MAIN_WIFI,

  @SerializedName("guestWifi")
  GUEST_WIFI,

  @SerializedName("tamControl")
  TAM_CONTROL,

  @SerializedName("httpRequest")
  HTTP_REQUEST,

  @SerializedName("timerControl")
  TIMER_CONTROL,

  @SerializedName("switchMaster")
  SWITCH_MASTER,

  /**
   * Adding a constant needs a SerializedName with the exact server string, or that value will not map.
   */
  @SerializedName("customNotification")
  CUSTOM_NOTIFICATION
}
