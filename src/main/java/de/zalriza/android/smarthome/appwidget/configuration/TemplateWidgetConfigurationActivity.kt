/*
 * Configures a widget bound to a template. The base activity gets TargetType.TEMPLATE, and only
 * the widget type is answered.
 */
package de.zalriza.android.smarthome.appwidget.configuration

import app.automation.TargetType
import de.zalriza.android.smarthome.commonresources.DeviceCategory
import de.zalriza.android.smarthome.commonresources.DeviceType
import device.WidgetType

class TemplateWidgetConfigurationActivity : AbstractWidgetConfigurationActivity(TargetType.TEMPLATE) {

    override fun getWidgetType(): WidgetType {
        return WidgetType.TEMPLATE
    }

    /**
     * Neither device type nor group category applies to templates; both lookups throw.
     */
    override fun getDeviceType(): DeviceType {
        throw UnsupportedOperationException("Not needed for templates")
    }

    override fun getGroupType(): DeviceCategory {
        throw UnsupportedOperationException("Not needed for templates")
    }
}
