/*
 * Converts device categories and device types from the automation model into the ProductType
 * values that the timeline UI uses. Both functions are exhaustive when expressions over enums with
 * no else branch. Adding a constant to either source enum therefore stops compilation until it is
 * mapped here. EventMapper calls them to pick icons or categories for routines, routine targets
 * and devices.
 */
package app.events

import app.automation.SmartHomeDevice2.DeviceCategory
import app.automation.DeviceEntry.DeviceType2
import smarthome.devices.ProductType

/**
 * A one-to-one mapping by matching name. The seven categories each go to the ProductType of the
 * same name, so nothing is lost in this direction.
 */
fun DeviceCategory.toUiCategory(): ProductType {
    return when (this) {
        DeviceCategory.BLIND -> ProductType.BLIND
        DeviceCategory.CONTROL -> ProductType.CONTROL
        DeviceCategory.LAMP -> ProductType.LAMP
        DeviceCategory.OTHER -> ProductType.OTHER
        DeviceCategory.SENSOR -> ProductType.SENSOR
        DeviceCategory.SOCKET -> ProductType.SOCKET
        DeviceCategory.THERMOSTAT -> ProductType.THERMOSTAT
    }
}

/**
 * Many-to-few mapping: most types go to OTHER, because ProductType has far fewer values than
 * DeviceType2. Example: MOTION_DETECTOR gives OTHER, while DIMMABLE_LIGHT gives LAMP.
 */
fun DeviceType2.toUiCategoryFromHomeType(): ProductType {
    return when (this) {
        // Generic and simple capability types carry no UI category of their own, so they all end
        // up as OTHER.
        DeviceType2.GENERIC -> ProductType.OTHER
        DeviceType2.SIMPLE_ON_OFF_SWITCHABLE -> ProductType.OTHER
        DeviceType2.SIMPLE_LEVEL_CONTROLLABLE -> ProductType.OTHER
        DeviceType2.SIMPLE_LEVEL_CONTROLLABLE_SWITCHABLE -> ProductType.OTHER
        // Only the four light types map to LAMP; every other third-party type, including BLIND and the
        // detectors, falls back to OTHER.
        DeviceType2.SIMPLE_LIGHT -> ProductType.LAMP
        DeviceType2.DIMMABLE_COLOR_BULB -> ProductType.LAMP
        DeviceType2.COLOR_BULB -> ProductType.LAMP
        DeviceType2.DIMMABLE_LIGHT -> ProductType.LAMP
        DeviceType2.AC_OUTLET -> ProductType.OTHER
        DeviceType2.AC_OUTLET_SIMPLE_POWER_METERING -> ProductType.OTHER
        DeviceType2.DIMMER_SWITCH -> ProductType.OTHER
        DeviceType2.SIMPLE_DOOR_LOCK -> ProductType.OTHER
        DeviceType2.SIMPLE_DOOR_BELL -> ProductType.OTHER
        DeviceType2.SIMPLE_TEMPERATURE_SENSOR -> ProductType.OTHER
        DeviceType2.SIMPLE_HUMIDITY_SENSOR -> ProductType.OTHER
        DeviceType2.SIMPLE_BUTTON -> ProductType.OTHER
        DeviceType2.BLIND -> ProductType.OTHER
        DeviceType2.LAMELLAR -> ProductType.OTHER
        DeviceType2.SIMPLE_DETECTOR -> ProductType.OTHER
        DeviceType2.DOOR_OPEN_CLOSE_DETECTOR -> ProductType.OTHER
        DeviceType2.WINDOW_OPEN_CLOSE_DETECTOR -> ProductType.OTHER
        DeviceType2.MOTION_DETECTOR -> ProductType.OTHER
        DeviceType2.SMOKE_DETECTOR -> ProductType.OTHER
        DeviceType2.GAS_DETECTOR -> ProductType.OTHER
        DeviceType2.FLOOD_DETECTOR -> ProductType.OTHER
        DeviceType2.GLAS_BREAK_DETECTOR -> ProductType.OTHER
        DeviceType2.VIBRATION_DETECTOR -> ProductType.OTHER
        DeviceType2.SIREN -> ProductType.OTHER
        DeviceType2.USER_INTERFACE -> ProductType.OTHER
        DeviceType2.GENERIC_APPLICATION_LOGIC -> ProductType.OTHER
        // Apart from the lamp types, only AVM_THERMOSTAT (to THERMOSTAT) and AVM_PLUG_SOCKET (to
        // SOCKET) get a category other than OTHER.
        DeviceType2.AVM_THERMOSTAT -> ProductType.THERMOSTAT
        DeviceType2.AVM_WIDGET_BUTTON -> ProductType.OTHER
        DeviceType2.AVM_PLUG_SOCKET -> ProductType.SOCKET
        DeviceType2.AVM_BUTTON -> ProductType.OTHER
        DeviceType2.AVM_METER -> ProductType.OTHER
        DeviceType2.AVM_METER_FEED_IN -> ProductType.OTHER
        // Group types always give OTHER, even THERMOSTAT_GROUP. A group entry therefore never
        // shows the category of its members.
        DeviceType2.BLIND_GROUP -> ProductType.OTHER
        DeviceType2.SWITCHABLE_GROUP -> ProductType.OTHER
        DeviceType2.THERMOSTAT_GROUP -> ProductType.OTHER
        DeviceType2.OTHER_GROUP -> ProductType.OTHER
    }
}
