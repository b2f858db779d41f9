/*
 * Configures a widget for a group of thermostats: the base activity gets TargetType.GROUP, with
 * WidgetType.THERMOSTAT_GROUP and DeviceCategory.THERMOSTAT.
 */
package de.zalriza.android.smarthome.appwidget.configuration

import app.automation.TargetType
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.commonresources.DeviceType
import device.WidgetType

class ThermostatGroupWidgetConfigurationActivity :
    AbstractWidgetConfigurationActivity(TargetType.GROUP) {

    override fun getWidgetType(): WidgetType {
        return WidgetType.THERMOSTAT_GROUP
    }

    /**
     * A group target has no single device type, so this always throws.
     */
    override fun getDeviceType(): DeviceType {
        throw UnsupportedOperationException("Not needed for groups")
    }

    override fun getGroupType(): DeviceCategory {
        return DeviceCategory.THERMOSTAT
    }


}
