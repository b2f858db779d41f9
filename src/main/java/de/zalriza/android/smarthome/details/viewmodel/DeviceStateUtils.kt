/*
 * Gives readable names to the parts of a Triple of thermostat units, devices and a nullable flag.
 * Declared order matters: first holds units, second holds devices, third holds the flag.
 */
package de.zalriza.android.smarthome.details.viewmodel

import app.automation.SmartHomeDevice2
import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit

internal val Triple<List<ThermostatUnit>?, List<SmartHomeDevice2>?, Boolean?>.devices: List<SmartHomeDevice2>?
    get() = second

internal val Triple<List<ThermostatUnit>?, List<SmartHomeDevice2>?, Boolean?>.hasNoTargetTemperatureOrAlternative: Boolean?
    get() = third

internal val Triple<List<ThermostatUnit>?, List<SmartHomeDevice2>?, Boolean?>.thermostatUnits: List<ThermostatUnit>?
    get() = first
