/*
 * Keeps composable lambdas as single instances on one object, and each lambda only calls a private
 * composable of the same object. Two of them show fixed standby explanation texts from string
 * resources. The third is private and renders SwitchStandbyConfigurationScreen with a fixed
 * StandbyConfig and callbacks that do nothing.
 */
package de.zalriza.android.smarthome.details.compose.config

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.details.CommonStrings
import de.zalriza.android.smarthome.details.viewmodel.configuration.StandbyConfig
import de.zalriza.android.smarthome.details.viewmodel.configuration.SwitchStandbyConfigurationViewState
import fds.textviews.TextBody

internal object SwitchStandbyComposableSingletons {
    val standbyTextLambda = @Composable {
        StandbyTextContent()
    }

    @Composable
    private fun StandbyTextContent() {
        // Empty PaddingValues adds no padding around the text.
        TextBody(
            text = stringResource(CommonStrings.standbyConfigText),
            padding = PaddingValues()
        )
    }

    val secondaryTextLambda = @Composable {
        SecondaryTextContent()
    }

    @Composable
    private fun SecondaryTextContent() {
        // Same layout as the standby text, with the secondary explanation string.
        TextBody(
            text = stringResource(CommonStrings.standbyConfigSecondaryText),
            padding = PaddingValues()
        )
    }

    private val standbyToggleLambda = @Composable {
        StandbyConfigContent()
    }

    // Sample content with fixed standby settings and no-op callbacks
    @Composable
    private fun StandbyConfigContent() {
        SwitchStandbyConfigurationScreen(
            SwitchStandbyConfigurationViewState(standbyConfig = StandbyConfig(true, 4205, 600)),
            { _, _, _ -> },
            {}
        )
    }
}
