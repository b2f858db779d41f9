package de.zalriza.android.adc.boxsearch.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import res.BoxSearchStrings
import components.HeadlineText

/**
 * Holder for compose lambdas that are used for the ui test
 */
object ProcessQrCodeScanComposables {
    /**
     * Headline showing the process-QR-code text, resolved from string resources at composition.
     */
    val lambda1: @Composable () -> Unit = { //NOSONAR
        HeadlineText(
            stringResource(BoxSearchStrings.processQrCodeText)
        )
    }
}
