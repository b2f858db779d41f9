/*
 * Renders an energy meter item in a ComposeView. Its UI state is collected with lifecycle
 * awareness, and taps are passed back to the caller's listener as the adapter position.
 */
package app.dashboard.adapter2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import de.zalriza.android.smarthome.dashboard.viewmodel.items.EnergyItemUiState
import de.zalriza.android.smarthome.dashboard.viewmodel.items.EnergyMeterItemViewModel
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel
import vf.ComposeContainer

internal class EnergyMeterDashboardItemViewHolder(private val composeView: ComposeView, private val heightScaleFactor: Float) :
    DetailsViewHolder(composeView) {

    override fun bind(item: BaseDetailsViewModel, clickListener: ((Int) -> Unit)) =
        with(composeView) {
            // Each bind replaces the previous composition with one for the new item.
            setContent {
                composeItem(item, clickListener)
            }
        }

    @Composable
    private fun composeItem(item: BaseDetailsViewModel, clickListener: ((Int) -> Unit)) {
        // The item must be an EnergyMeterItemViewModel, or the cast throws ClassCastException.
        val state by (item as EnergyMeterItemViewModel).state.collectAsStateWithLifecycle()

        ComposeContainer {
            composeItemContent(state, clickListener)
        }
    }

    @Composable
    private fun composeItemContent(state: EnergyItemUiState, clickListener: ((Int) -> Unit)) {
        energyMeterItem(state, heightScaleFactor) {
            notifyClick(clickListener)
        }
    }

    private fun notifyClick(clickListener: ((Int) -> Unit)) {
        // The position is read at tap time, not bind time, so it follows moves; it is NO_POSITION
        // (-1) if the holder is no longer bound.
        clickListener(adapterPosition)
    }
}
