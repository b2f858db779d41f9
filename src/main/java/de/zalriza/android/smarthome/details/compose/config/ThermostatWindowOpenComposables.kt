/*
 * Provides one reusable composable that shows the window-open hint string as body text with no
 * padding.
 */
package de.zalriza.android.smarthome.details.compose.config

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.details.DetailsStrings
import fds.textviews.TextBody

object ThermostatWindowOpenComposables {
    /**
     * Held as a value, so the lambda itself can be passed wherever a composable is expected.
     */
    val composableLambda = @Composable {
        TextBody(
            text = stringResource(DetailsStrings.windowOpenHint),
            padding = PaddingValues()
        )
    }
}
