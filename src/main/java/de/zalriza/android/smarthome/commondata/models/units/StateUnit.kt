/*
 * Gives a unit an Int bitmask state and a lastUpdate time, and maps the low bits to a UnitState.
 */
package de.zalriza.android.smarthome.commondata.models.units

/**
 * StateUnits have a state. The state is a bitmask.
 */
interface StateUnit : Unit {
    companion object StateUnitHolder

    val state: Int
    val lastUpdate: Long

    fun getUnitState(): UnitState {
        // Bit 0 is checked before bit 1, so state 3 gives BLOCKED, 2 gives TEMPERATURE, and 0 or 4
        // gives NOTHING.
        return if (state and 1 == 1) {
            UnitState.BLOCKED
        } else if (state and 2 == 2) {
            UnitState.TEMPERATURE
        } else {
            UnitState.NOTHING
        }
    }

    enum class UnitState {
        NOTHING,
        BLOCKED,
        TEMPERATURE
    }
}
