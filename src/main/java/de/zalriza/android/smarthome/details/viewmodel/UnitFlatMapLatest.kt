package de.zalriza.android.smarthome.details.viewmodel

import de.zalriza.android.smarthome.commondata.models.units.ThermostatUnit
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll

/**
 * flatMapLatest body: switches to the repository flow of the current unit,
 * or to a state flow holding null when there is no unit.
 */
internal class UnitFlatMapLatest(private val viewModel: ThermostatDetailsViewModel) {
    /**
     * Called for each new unit; emitAll only returns when the chosen flow completes or the
     * collection is cancelled.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, unit: ThermostatUnit?) {
        val flow = if (unit != null) {
            viewModel.thermostatRepository.observeSubDevice(unit.name)
        } else {
            // With no unit, downstream receives a single null instead of stale values from a
            // previous unit.
            MutableStateFlow(null)
        }
        collector.emitAll(flow)
    }
}
