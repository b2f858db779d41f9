/*
 * Holds three fixed composable lambdas for UI tests: a close icon, the Wi-Fi info screen with
 * callbacks that do nothing, and a scaffold that hosts that screen. The third lambda builds on the
 * second by passing it in as the scaffold's content.
 */
package de.zalriza.android.adc.boxsearch.onboarding

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import de.zalriza.android.adc.wizard.WizardScreenScaffold
import theme.AppTheme

/**
 * Holder for compose lambdas that are used for the ui test
 */
object ConnectToWiFiInfoComposables {
    /**
     * The icon has no content description, so accessibility services announce no label for it, and
     * its tint comes from the theme's onPrimary color.
     */
    val lambda1: @Composable () -> Unit = { //NOSONAR
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            tint = AppTheme.color().onPrimary
        )
    }

    // Scaffold content: the info screen with no-op callbacks
    val lambda2: @Composable (paddingValues: PaddingValues) -> Unit = {
        ConnectToWiFiInfoScreen(
            onStartScan = { },
            onOpenWifiSettings = { },
            onClose = { }
        )
    }

    /**
     * Shows lambda2 in a scaffold with the top bar and back button hidden; lambda2 receives the
     * scaffold padding but does not pass it to the info screen.
     */
    private val lambda3: @Composable () -> Unit = {
        WizardScreenScaffold(
            showTopBar = false,
            isBackButtonVisible = false,
            content = lambda2
        )
    }
}
