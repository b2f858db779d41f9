/*
 * Maps the camel-case unit type strings of the smart home REST JSON to Kotlin enum constants for
 * Gson. Gson uses each @SerializedName value instead of the constant name, both when reading and
 * when writing.
 */
package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName

/**
 * Enum of all UnitTypes
 */
enum class TypeUnitType {
    /**
     * Gson matches these strings exactly and case-sensitively, so "avmPlugSocket" reads as
     * AVM_PLUG_SOCKET. A differently cased or unlisted unit type reads as null rather than
     * throwing, so callers must expect null fields.
     */
    @SerializedName("generic") GENERIC,
    @SerializedName("avmWidgetButton") AVM_WIDGET_BUTTON,
    @SerializedName("avmButton") AVM_BUTTON,
    @SerializedName("avmPlugSocket") AVM_PLUG_SOCKET,
    @SerializedName("avmThermostat") AVM_THERMOSTAT,
    @SerializedName("avmMeter") AVM_METER,
    @SerializedName("avmMeterFeedIn") AVM_METER_FEED_IN,
    /**
     * Ordinals follow declaration order, so inserting a constant anywhere above the end shifts the
     * ordinal of every later entry, which matters wherever ordinals are stored or compared.
     */
    @SerializedName("blindGroup") BLIND_GROUP,
    @SerializedName("switchableGroup") SWITCHABLE_GROUP,
    @SerializedName("thermostatGroup") THERMOSTAT_GROUP,
    @SerializedName("otherGroup") OTHER_GROUP,
    @SerializedName("simpleOnOffSwitchable") SIMPLE_ON_OFF_SWITCHABLE,
    @SerializedName("simpleLevelControllable") SIMPLE_LEVEL_CONTROLLABLE,
    @SerializedName("simpleLevelControllableSwitchable") SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE,
    @SerializedName("acOutlet") AC_OUTLET,
    @SerializedName("acOutletSimplePowerMetering") AC_OUTLET_SIMPLE_POWER_METERING,
    @SerializedName("simpleLight") SIMPLE_LIGHT,
    @SerializedName("dimmableLight") DIMMABLE_LIGHT,
    @SerializedName("dimmerSwitch") DIMMER_SWITCH,
    @SerializedName("simpleDoorLock") SIMPLE_DOOR_LOCK,
    @SerializedName("simpleDoorBell") SIMPLE_DOOR_BELL,
    @SerializedName("simpleTemperatureSensor") SIMPLE_TEMPERATURE_SENSOR,
    @SerializedName("simpleHumiditySensor") SIMPLE_HUMIDITY_SENSOR,
    @SerializedName("simpleButton") SIMPLE_BUTTON,
    @SerializedName("colorBulb") COLOR_BULB,
    @SerializedName("dimmableColorBulb") DIMMABLE_COLOR_BULB,
    @SerializedName("blind") BLIND,
    @SerializedName("lamellar") LAMELLAR,
    @SerializedName("simpleDetector") SIMPLE_DETECTOR,
    @SerializedName("doorOpenCloseDetector") DOOR_OPEN_CLOSE_DETECTOR,
    @SerializedName("windowOpenCloseDetector") WINDOW_OPEN_CLOSE_DETECTOR,
    @SerializedName("motionDetector") MOTION_DETECTOR,
    @SerializedName("smokeDetector") SMOKE_DETECTOR,
    @SerializedName("gasDetector") GAS_DETECTOR,
    @SerializedName("floodDetector") FLOOD_DETECTOR,
    /**
     * Two wire spellings exist for the glass break detector, each bound to its own constant, so
     * code matching that type has to check both GLAS_BREAK_DETECTOR and GLASS_BREAK_DETECTOR.
     */
    @SerializedName("glasBreakDetector") GLAS_BREAK_DETECTOR,
    @SerializedName("glassBreakDetector") GLASS_BREAK_DETECTOR,
    @SerializedName("vibrationDetector") VIBRATION_DETECTOR,
    @SerializedName("siren") SIREN,
    @SerializedName("userInterface") USER_INTERFACE,
    @SerializedName("genericApplicationLogic") GENERIC_APPLICATION_LOGIC,
}
