/*
 * Builds the energy meter dashboard tile from an EnergyItemUiState. It decides which optional
 * texts, which icon and which icon opacity to show, then hands them to BaseDashboardItem. The item
 * details are placed in its content column. Power text and the active icon need the same
 * condition: the battery-low flag is true or there is no smart meter state.
 */
package app.dashboard.adapter2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.resourceids.PlatformContentUiStrings
import dashboard.items.BaseDashboardItem
import de.zalriza.android.smarthome.commondata.models.units.DeviceState
import de.zalriza.android.smarthome.dashboard.viewmodel.items.EnergyItemUiState
import de.zalriza.android.smarthome.details.utils.EnergyFormatter
import de.zalriza.android.smarthome.details.utils.PowerFormatter
import fds.textviews.FdsH2Regular

@Composable
private fun drawEnergyMeterItem(
    state: EnergyItemUiState,
    heightScaleFactor: Float = 1f,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    // The reading is always formatted, even when allText ends up unused.
    val meterReading = EnergyFormatter.formatEnergy(context, state.meterReadingInWh)
    var text: String? = null
    // Example: power 5000 mW with no smart meter state sets the power text; the same power with
    // any meter state and no battery-low flag leaves it null.
    if (state.currentPowerInMilliWatts != null && (state.isBatteryLow == true || state.smartMeterState == null)) {
        text = PowerFormatter.formatPower(context, state.currentPowerInMilliWatts, false)
    }
    var allText: String? = null
    // A null meter state passes this check, because null differs from both NO_DATA and
    // SCATTERED_LIGHT.
    if (state.isBatteryLow == true || (state.smartMeterState != DeviceState.NO_DATA && state.smartMeterState != DeviceState.SCATTERED_LIGHT)) {
        allText = stringResource(PlatformContentUiStrings.UiTitlePercentageTwoArgWrapper, state.meterName ?: "", meterReading)
    }
    // When the meter state is null, no state text is shown.
    val stateText = state.smartMeterState?.shortMessageId?.let { stringResource(it) }
    // hasError is the negation of isDeviceConnected; an unknown (null) connection passes null
    // rather than false.
    BaseDashboardItem(onClick, stateText = stateText, allText = allText, mainText = state.friendlyName, alertResource = state.smartMeterState?.iconId, heightScaleFactor = heightScaleFactor, hasError = state.isDeviceConnected?.not(), isFavorite = state.isBatteryLow) {
        drawItemDetails(state, text, this)
    }
}

@Composable
private fun drawItemDetails(state: EnergyItemUiState, text: String?, scope: ColumnScope) {
    // Full icon opacity only while the device is connected and delivering usable data
    val pair = if (state.isDeviceConnected == true && (state.isBatteryLow == true || state.smartMeterState == null)) {
        Pair(app.resourceids.DrawablesResources.meterIconActive, 1.0f)
    } else {
        Pair(app.resourceids.DrawablesResources.meterIconInactive, 0.3f)
    }
    // The weighted spacer fills the remaining column height, pushing the icon row to the bottom of
    // the tile.
    Spacer(modifier = with(scope) { Modifier.weight(1f) })
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Image(ImageVector.vectorResource(pair.first), contentDescription = null, alpha = pair.second)
        // Power text appears only when the device is known to be connected; a null connection
        // state hides it.
        if (state.isDeviceConnected == true) {
            text?.let {
                FdsH2Regular(it, padding = PaddingValues())
            }
        }
    }
}

@Composable
fun energyMeterItem(state: EnergyItemUiState, heightOfItemScaleFactor: Float, onClick: () -> Unit) {
    drawEnergyMeterItem(state, heightOfItemScaleFactor, onClick)
}
