package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/**
 * Wire values come from the SerializedName strings; there is no UNKNOWN constant, so a mode sent that is
 * not listed here has no constant to map to.
 */
enum class HelperWidgetMode {
    @SerializedName("thermostatTemperature")
    THERMOSTAT_TEMPERATURE,

    @SerializedName("onOff")
    ON_OFF,

    @SerializedName("on")
    ON,

    @SerializedName("off")
    OFF,

    @SerializedName("toggle")
    TOGGLE,

    @SerializedName("template")
    TEMPLATE,

    @SerializedName("blindLevel")
    BLIND_LEVEL,

    @SerializedName("guestWifi")
    GUEST_WIFI,

    @SerializedName("tamControl")
    TAM_CONTROL,

    @SerializedName("hsColorPalette")
    HS_COLOR_PALETTE,

    @SerializedName("colorTemperaturePalette")
    COLOR_TEMPERATURE_PALETTE,

    @SerializedName("thermostatFull")
    THERMOSTAT_FULL,

    @SerializedName("trigger")
    TRIGGER,

    @SerializedName("mainWifi")
    MAIN_WIFI,
}
