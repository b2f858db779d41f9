/*
 * Declares one read-only, top-level ThermostatUnit.CheckBoxPlacement value, fixed at INTERNAL.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit

val defaultUnit: ThermostatUnit.CheckBoxPlacement = ThermostatUnit.CheckBoxPlacement.INTERNAL
