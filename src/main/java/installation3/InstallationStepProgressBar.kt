/*
 * Shows a one-line, ellipsized heading in a full-width box padded at start and end, holding the
 * step-number text of the WizardStep given at construction. The text comes only from that step, so
 * it stays the same whatever values the wizard passes to setCurrentStep and setTotalSteps; those
 * calls just store their values.
 */
package installation3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier
import app.wizard.ProgressBarApi
import de.zalriza.android.smarthome.deviceinstallation.models.WizardStep
import fds.textviews.h3SemiBold
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import theme.AppTheme

class InstallationStepProgressBar(
    private val currentStep: WizardStep?,
) : ProgressBarApi {
    private val progress = mutableIntStateOf(0)
    private var currentIndex = 0

    @Composable
    override fun render() {
        Box(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(start = AppTheme.spacings.spacingM, end = AppTheme.spacings.spacingM),
        ) {
            h3SemiBold(
                text = currentStep?.getStepNumber()?.let { stringResource(it) }.orEmpty(),
                selectable = false,
                contentPadding = PaddingValues(),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }

    override fun setCurrentStep(value: Int) {
        progress.intValue = value
    }

    override fun setTotalSteps(value: Int) {
        currentIndex = value
    }
}
