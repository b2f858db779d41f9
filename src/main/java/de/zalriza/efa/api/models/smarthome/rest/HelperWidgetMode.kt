package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Wire values come from the JsonKey strings; there is no UNKNOWN constant, so a mode sent that is
 * not listed here has no constant to map to.
 */
enum class HelperWidgetMode {
    @JsonKey("thermostatTemperature")
    THERMOSTAT_TEMPERATURE,

    @JsonKey("onOff")
    ON_OFF,

    @JsonKey("on")
    ON,

    @JsonKey("off")
    OFF,

    @JsonKey("toggle")
    TOGGLE,

    @JsonKey("template")
    TEMPLATE,

    @JsonKey("blindLevel")
    BLIND_LEVEL,

    @JsonKey("guestWifi")
    GUEST_WIFI,

    @JsonKey("tamControl")
    TAM_CONTROL,

    @JsonKey("hsColorPalette")
    HS_COLOR_PALETTE,

    @JsonKey("colorTemperaturePalette")
    COLOR_TEMPERATURE_PALETTE,

    @JsonKey("thermostatFull")
    THERMOSTAT_FULL,

    @JsonKey("trigger")
    TRIGGER,

    @JsonKey("mainWifi")
    MAIN_WIFI,
}
