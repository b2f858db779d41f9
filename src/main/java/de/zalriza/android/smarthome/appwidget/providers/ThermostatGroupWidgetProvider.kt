/*
 * Adds nothing; thermostat group widgets rely only on the shared base handling.
 */
package de.zalriza.android.smarthome.appwidget.providers

class ThermostatGroupWidgetProvider : BaseWidgetProvider() {
}
