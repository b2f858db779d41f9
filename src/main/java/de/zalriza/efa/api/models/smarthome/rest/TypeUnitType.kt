package de.zalriza.efa.api.models.smarthome.rest

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Enum of all UnitTypes
 */
enum class TypeUnitType {
    /**
     * Each constant maps to the exact JSON key in its annotation, so renaming a constant is safe
     * but changing a key string breaks parsing of that unit type.
     */
    @JsonKey("generic") GENERIC,
    @JsonKey("avmWidgetButton") AVM_WIDGET_BUTTON,
    @JsonKey("avmButton") AVM_BUTTON,
    @JsonKey("avmPlugSocket") AVM_PLUG_SOCKET,
    @JsonKey("avmThermostat") AVM_THERMOSTAT,
    @JsonKey("avmMeter") AVM_METER,
    @JsonKey("avmMeterFeedIn") AVM_METER_FEED_IN,
    @JsonKey("blindGroup") BLIND_GROUP,
    @JsonKey("switchableGroup") SWITCHABLE_GROUP,
    @JsonKey("thermostatGroup") THERMOSTAT_GROUP,
    @JsonKey("otherGroup") OTHER_GROUP,
    @JsonKey("simpleOnOffSwitchable") SIMPLE_ON_OFF_SWITCHABLE,
    @JsonKey("simpleLevelControllable") SIMPLE_LEVEL_CONTROLLABLE,
    @JsonKey("simpleLevelControllableSwitchable") SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE,
    @JsonKey("acOutlet") AC_OUTLET,
    @JsonKey("acOutletSimplePowerMetering") AC_OUTLET_SIMPLE_POWER_METERING,
    @JsonKey("simpleLight") SIMPLE_LIGHT,
    @JsonKey("dimmableLight") DIMMABLE_LIGHT,
    @JsonKey("dimmerSwitch") DIMMER_SWITCH,
    @JsonKey("simpleDoorLock") SIMPLE_DOOR_LOCK,
    @JsonKey("simpleDoorBell") SIMPLE_DOOR_BELL,
    @JsonKey("simpleTemperatureSensor") SIMPLE_TEMPERATURE_SENSOR,
    @JsonKey("simpleHumiditySensor") SIMPLE_HUMIDITY_SENSOR,
    @JsonKey("simpleButton") SIMPLE_BUTTON,
    @JsonKey("colorBulb") COLOR_BULB,
    @JsonKey("dimmableColorBulb") DIMMABLE_COLOR_BULB,
    @JsonKey("blind") BLIND,
    @JsonKey("lamellar") LAMELLAR,
    @JsonKey("simpleDetector") SIMPLE_DETECTOR,
    @JsonKey("doorOpenCloseDetector") DOOR_OPEN_CLOSE_DETECTOR,
    @JsonKey("windowOpenCloseDetector") WINDOW_OPEN_CLOSE_DETECTOR,
    @JsonKey("motionDetector") MOTION_DETECTOR,
    @JsonKey("smokeDetector") SMOKE_DETECTOR,
    @JsonKey("gasDetector") GAS_DETECTOR,
    @JsonKey("floodDetector") FLOOD_DETECTOR,
    /**
     * Both the misspelled "glasBreakDetector" and "glassBreakDetector" keys are listed as separate
     * constants, so either spelling in the JSON maps to its own value.
     */
    @JsonKey("glasBreakDetector") GLAS_BREAK_DETECTOR,
    @JsonKey("glassBreakDetector") GLASS_BREAK_DETECTOR,
    @JsonKey("vibrationDetector") VIBRATION_DETECTOR,
    @JsonKey("siren") SIREN,
    @JsonKey("userInterface") USER_INTERFACE,
    @JsonKey("genericApplicationLogic") GENERIC_APPLICATION_LOGIC,
}
