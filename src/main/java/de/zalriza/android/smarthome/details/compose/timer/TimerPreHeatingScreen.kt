/*
 * Shows a screen where the user turns pre-heating on or off for a box. Its info and option texts
 * switch on whether the state marks a device. TimerPreHeatingScreen collects the view model's UI
 * state and maps the pre-heating flag to the localized "on" or "off" label. It hands that label
 * and a toggle callback to the stateless TimerPreHeatingContent. Picking a radio option sends its
 * "ON" or "OFF" tag back up, where it becomes a setPreHeating call with the state's box id. A
 * pending user message is shown as a toast and then cleared on the view model.
 */
package de.zalriza.android.smarthome.details.compose.timer

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import de.zalriza.android.smarthome.commonviews.compose.BaseScreen
import de.zalriza.android.smarthome.details.R
import radio.RadioButtonGroup
import radio.RadioOption
import fds.textviews.TextBody
import theme.AppTheme

/**
 * Stateless layout: an info text above a full-width surface that holds the two radio options. Both
 * the descriptions and the info text pick their device or other variant from isDevice.
 */
@Composable
private fun TimerPreHeatingContent(
    onValueChange: (String) -> Unit,
    isDevice: Boolean,
    subDeviceName: String,
    onNavigateBack: () -> Unit,
) {
    // The tags "ON" and "OFF" are passed back through onValueChange
    val options = listOf(
        RadioOption.PlainOption(
            label = stringResource(id = R.string.timer_preheating_on),
            enabled = true,
            description = if (isDevice) stringResource(id = R.string.timer_preheating_on_description_device) else stringResource(id = R.string.timer_preheating_on_description_other),
            value = "ON",
            content = { Image(painter = painterResource(id = R.drawable.ic_preheating_on), contentDescription = null) }
        ),
        RadioOption.PlainOption(
            label = stringResource(id = R.string.timer_preheating_off),
            enabled = true,
            description = if (isDevice) stringResource(id = R.string.timer_preheating_off_description_device) else stringResource(id = R.string.timer_preheating_off_description_other),
            value = "OFF",
            content = { Image(painter = painterResource(id = R.drawable.ic_preheating_off), contentDescription = null) }
        )
    )
    BaseScreen(
        title = stringResource(id = R.string.timer_preheating_title),
        onNavigateBack = onNavigateBack,
    ) {
        TextBody(
            text = if (isDevice) stringResource(id = R.string.timer_preheating_info_device) else stringResource(
                id = R.string.timer_preheating_info_other
            ),
            modifier = Modifier.padding(AppTheme.dimensions.contentPadding)
        )
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RectangleShape,
            color = AppTheme.colors.surface
        ) {
            Column(
                modifier = Modifier.padding(AppTheme.dimensions.contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both options built above carry a value, so the callback receives either "ON" or
                // "OFF".
                RadioButtonGroup(
                    options = options,
                    selected = subDeviceName,
                    onOptionSelected = { onValueChange(it.value!!) },
                )
            }
        }
    }
}

@Composable
internal fun TimerPreHeatingScreen(
    viewModel: TimerPreHeatingViewModel = viewModel(factory = TimerPreHeatingViewModel.viewModelInitializer),
    onNavigateBack: () -> Unit,
) {
    // Collected with lifecycle awareness, so state updates are taken only while the lifecycle is
    // at least started.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle().value
    val context = LocalContext.current
    val boxId = uiState.boxId
    val isDevice = uiState.isDevice
    // Example: isPreHeatingActive = true gives the timer_preheating_on string, which is passed on
    // as the current selection.
    val subDeviceName =
        if (uiState.isPreHeatingActive) stringResource(id = R.string.timer_preheating_on) else stringResource(
            id = R.string.timer_preheating_off
        )
    uiState.userMessage?.let {
        val text = stringResource(it)
        // Keyed on the view model, the message id and the resolved text, so the effect restarts
        // only when one of them changes. The message is cleared on the view model after the toast
        // is shown.
        LaunchedEffect(viewModel, it, text) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
            viewModel.clearUserMessage()
        }
    }
    // Any tag other than "ON" switches pre-heating off. A selection made before the state carries
    // a box id is ignored.
    val onToggleChanged = { state: String ->
        if (boxId != null) {
            // Example: tag "ON" calls setPreHeating(boxId, true), and "OFF" calls
            // setPreHeating(boxId, false).
            if (state == "ON") viewModel.setPreHeating(
                boxId = boxId,
                enablePreHeating = true
            ) else viewModel.setPreHeating(boxId, false)
        }
    }
    TimerPreHeatingContent(
        onValueChange = onToggleChanged,
        isDevice,
        subDeviceName,
        onNavigateBack
    )
}

/**
 * Previews the device texts with the off label as the selection; the callbacks do nothing.
 */
@Preview
@Composable
private fun TimerPreHeatingContentPreview() {
    TimerPreHeatingContent(
        onValueChange = {},
        isDevice = true,
        subDeviceName = stringResource(id = R.string.timer_preheating_off),
        onNavigateBack = {}
    )
}
