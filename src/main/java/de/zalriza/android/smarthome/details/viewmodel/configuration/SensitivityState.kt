/*
 * Holds a sensitivity slider position that was either set by the user or confirmed as successful;
 * both variants expose it through sensitivity.
 */
package de.zalriza.android.smarthome.details.viewmodel.configuration

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit

sealed class SensitivityState {
    /**
     * Lets callers read the position without matching on the variant.
     */
    abstract val sensitivity: ThermostatUnit.SliderPosition

    data class SetByUser(val newSensitivity: ThermostatUnit.SliderPosition) : SensitivityState() {
        override val sensitivity: ThermostatUnit.SliderPosition
            get() = newSensitivity
    }

    data class Success(val newSensitivity: ThermostatUnit.SliderPosition) : SensitivityState() {
        override val sensitivity: ThermostatUnit.SliderPosition
            get() = newSensitivity
    }
}
