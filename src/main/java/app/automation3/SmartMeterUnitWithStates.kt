/*
 * Loads a smart meter unit with the state rows whose origin equals its id, and serves them as the
 * UnitStateSource states.
 */
package app.automation3

import androidx.room.Embedded
import androidx.room.Relation
import app.automation.UnitStateSource
import thermostat.SmartMeterUnit
import thermostat.SmartMeterUnitState

data class SmartMeterUnitWithStates(
    @Embedded val smartMeterUnit: SmartMeterUnit,
    @Relation(
        parentColumn = "id",
        entityColumn = "origin",
        entity = SmartMeterUnitState::class
    ) override val states: List<SmartMeterUnitState>
) : UnitStateSource
