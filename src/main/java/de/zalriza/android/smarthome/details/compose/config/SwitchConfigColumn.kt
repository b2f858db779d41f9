/*
 * Renders a full-width configuration entry for a switch. SwitchConfigColumn observes the device
 * group and the switch state from the view model and turns the state into an on or off label. It
 * then passes the label, the title and the first sub-device id to SwitchConfigLayout, which wraps
 * SwitchConfigButton in a themed Surface. The button shows a header and one entry whose click
 * opens the standby configuration for that id.
 */
package de.zalriza.android.smarthome.details.compose.config

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.livedata.observeAsState
import de.zalriza.android.smarthome.commonviews.compose.metaDataHeader
import de.zalriza.android.smarthome.commonviews.compose.metaDataHeaderEntry
import de.zalriza.android.smarthome.details.CommonStrings
import de.zalriza.android.smarthome.details.viewmodel.SwitchDetailsViewModel
import androidx.compose.ui.res.stringResource
import vf.AppTheme

@Composable
fun SwitchConfigColumn(
    viewModel: SwitchDetailsViewModel,
    onOpenStandbyConfig: (String) -> Unit
) {
    // Takes the first component of the observed value; it stays null until the LiveData has
    // delivered a value.
    val device = viewModel.getDeviceGroupState().observeAsState().value?.first
    // Until the device is known, the on/off state is unknown and no state text is passed on.
    val switchOn = viewModel.isSwitchOn.observeAsState().value.takeIf { device != null }

    val isSwitchOn =
        when (switchOn) {
            true -> stringResource(CommonStrings.switchStateOn)
            false -> stringResource(CommonStrings.switchStateOff)
            // An unknown state leaves the entry without state text rather than showing on or off.
            null -> null
        }

    SwitchConfigLayout(
        // The standby configuration is the first sub-device's.
        device?.groups?.firstOrNull()?.id,
        stringResource(viewModel.getTitleResId()),
        isSwitchOn,
        onOpenStandbyConfig
    )
}

@Composable
private fun SwitchConfigLayout(
    deviceId: String?,
    title: String,
    isGrantedText: String?,
    onOpenStandbyConfig: (String) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
    ) {
        Surface(modifier = Modifier.fillMaxWidth(), color = AppTheme.colors.surface) {
            // The on/off label is passed to the button as positionText.
            SwitchConfigButton(title, isGrantedText, deviceId, onOpenStandbyConfig)
        }
    }
}

@Composable
private fun SwitchConfigButton(
    title: String,
    positionText: String?,
    deviceId: String?,
    onOpenStandbyConfig: (String) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxWidth()
    ) {
        metaDataHeader(title)
        // The entry shows the configure action text next to the state label, and the lambda below
        // is its click handler.
        metaDataHeaderEntry(
            stringResource(CommonStrings.configureAction),
            positionText,
            {
                // The click is ignored while no sub-device id exists, either before the device
                // loads or when it has no groups.
                deviceId?.let{
                    onOpenStandbyConfig(it)
                }
            }
        )
    }
}
