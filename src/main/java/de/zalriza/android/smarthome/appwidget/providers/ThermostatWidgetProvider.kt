package de.zalriza.android.smarthome.appwidget.providers

class ThermostatWidgetProvider : BaseWidgetProvider() {
    // Thermostat widgets handle no clicks of their own.
}
