/*
 * Configures a widget for one thermostat: the base activity gets TargetType.DEVICE, with
 * WidgetType.THERMOSTAT and DeviceType.THERMOSTAT.
 */
package de.zalriza.android.smarthome.appwidget.configuration

import app.automation.TargetType
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.commonresources.DeviceType
import device.WidgetType

class ThermostatWidgetConfigurationActivity :
    AbstractWidgetConfigurationActivity(TargetType.DEVICE) {

    override fun getWidgetType(): WidgetType {
        return WidgetType.THERMOSTAT
    }

    override fun getDeviceType(): DeviceType {
        return DeviceType.THERMOSTAT
    }

    override fun getGroupType(): DeviceCategory {
        // A device target has no group category, so this call always throws.
        throw UnsupportedOperationException("Not needed for devices")

    }
}
