/*
 * Collects chart loading states from a flow and hands each one to m on the view model's power
 * chart state.
 */
package de.zalriza.android.smarthome.details.viewmodel

import de.zalriza.android.smarthome.details.viewmodel.interfaces.ChartFormatter
import kotlinx.coroutines.flow.FlowCollector

/** Flow downstream that publishes new chart loading states. */
internal class StateCollector(private val viewModel: DetailsViewModel) : FlowCollector<ChartFormatter.LoadingState> {
    override suspend fun emit(value: ChartFormatter.LoadingState) {
        viewModel.readPowerChartStateLive().m(value)
    }
}
