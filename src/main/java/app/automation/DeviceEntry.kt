package app.automation

import de.zalriza.android.smarthome.commondata.models.units.Unit as BaseUnit

interface DeviceEntry {

    val vendorName: String?
    val id: String
    val type: DeviceType2
    val name: String
    val isPresent: Boolean?
    var units: List<BaseUnit>
    val firmware: String?
    val groupId: String?

    /**
     * Represents the different types of devices that can be managed or interacted with.
     *
     * This enum includes device types under various categories such as the vendor's own devices,
     * groups of devices, and simple device descriptions.
     */
    enum class DeviceType2 {
        GENERIC,
        AVM_WIDGET_BUTTON,

        // Device types
        AVM_BUTTON,
        AVM_PLUG_SOCKET,
        AVM_THERMOSTAT,
        AVM_METER,
        AVM_METER_FEED_IN,

        // Device groups
        BLIND_GROUP,
        SWITCHABLE_GROUP,
        THERMOSTAT_GROUP,
        OTHER_GROUP,

        SIMPLE_ON_OFF_SWITCHABLE,
        SIMPLE_LEVEL_CONTROLLABLE,
        SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE,
        AC_OUTLET,
        AC_OUTLET_SIMPLE_POWER_METERING,
        SIMPLE_LIGHT,
        DIMMABLE_LIGHT,
        DIMMER_SWITCH,
        SIMPLE_DOOR_LOCK,
        SIMPLE_DOOR_BELL,
        SIMPLE_TEMPERATURE_SENSOR,
        SIMPLE_HUMIDITY_SENSOR,
        SIMPLE_BUTTON,
        COLOR_BULB,
        DIMMABLE_COLOR_BULB,
        BLIND,
        LAMELLAR,
        SIMPLE_DETECTOR,
        DOOR_OPEN_CLOSE_DETECTOR,
        WINDOW_OPEN_CLOSE_DETECTOR,
        MOTION_DETECTOR,
        SMOKE_DETECTOR,
        GAS_DETECTOR,
        FLOOD_DETECTOR,
        GLAS_BREAK_DETECTOR,
        VIBRATION_DETECTOR,
        SIREN,
        USER_INTERFACE,
        GENERIC_APPLICATION_LOGIC,
    }

    /**
     * Checks whether the type is the vendor's own meter.
     *
     * @return `true` if the type equals `DeviceType2.AVM_METER`, `false` otherwise.
     */
    fun isFirstPartyMeter(): Boolean {
        // Only AVM_METER counts. AVM_METER_FEED_IN and the other AVM types return false.
        return type == DeviceType2.AVM_METER
    }

    /**
     * Checks if the current device or object is considered a light.
     *
     * @return `true` if the object is of type SIMPLE_LIGHT, DIMMABLE_LIGHT, COLOR_BULB, or DIMMABLE_COLOR_BULB; otherwise, `false`.
     */
    fun isLight(): Boolean {
        // These four types form the light set used by the bulb and switch checks of
        // SmartHomeDevice2. A group with one of them makes a device a bulb and stops it from being
        // a switch through a measuring unit.
        return type == DeviceType2.SIMPLE_LIGHT || type == DeviceType2.DIMMABLE_LIGHT ||
            type == DeviceType2.COLOR_BULB || type == DeviceType2.DIMMABLE_COLOR_BULB
    }

    fun isOpenCloseSensorGroup(): Boolean {
        // Only door and window detectors count. The other detector types do not qualify.
        return type == DeviceType2.DOOR_OPEN_CLOSE_DETECTOR || type == DeviceType2.WINDOW_OPEN_CLOSE_DETECTOR
    }

}
