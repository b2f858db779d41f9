package app.automation

import de.zalriza.android.smarthome.commondata.models.units.DeviceState
import de.zalriza.android.smarthome.commondata.models.units.StateProvider

interface UnitStateSource {

    /**
     * Combined state of all state providers.
     *
     * Returns the first state in priority order that any provider has, or `null` if there are none.
     */
    fun getCombinedState(): DeviceState? {
        // With no providers the result is null. It is also null when none of the provider states
        // appears in DeviceState.getPriority().
        if (states.isEmpty()) return null
        val allStates = states.map { it.state }
        // The priority list is walked in order, so the state nearest its front wins, regardless of
        // how many providers report each state.
        DeviceState.getPriority().forEach { st ->
            if (allStates.contains(st)) return st
        }
        return null
    }

    val states: List<StateProvider>
}
