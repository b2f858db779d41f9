/*
 * Keeps composable lambdas as values: two unpadded placeholder labels for hours and minutes, and
 * private previews that put a countdown view with fixed data inside the timer setup base screen.
 */
package de.zalriza.android.smarthome.details.compose.timer_switch

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchTimerData
import fds.textviews.TextBody

/**
 * Composable lambdas shared by the switch timer countdown and its previews.
 */
object SwitchTimerCountdownComposableSingletons {
    /**
     * PaddingValues() with no arguments gives zero padding on every side.
     */
    val previewHh = @Composable {
        TextBody(
            text = "hh",
            padding = PaddingValues()
        )
    }

    val previewMm = @Composable {
        TextBody(
            text = "mm",
            padding = PaddingValues()
        )
    }

    private val previewWithState = @Composable {
        val data = SwitchTimerData.SwitchTimerDataCountdown(false, 1000)
        SwitchTimerCountdownView(
            timerData = data,
            onValueChanged = {}
        )
    }

    private val previewBaseScreen = @Composable {
        // The countdown preview fills the scrollable content area above the enabled Activate
        // button.
        BaseScreenTimerSetup(
            onNavigateBack = {},
            buttonEnabled = true,
            onActivateClick = {},
            content = previewWithState
        )
    }
}
