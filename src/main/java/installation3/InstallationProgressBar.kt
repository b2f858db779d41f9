/*
 * Shows a one-line, ellipsized heading in a full-width box padded at start and end. The heading
 * text is the string resource that the module at the current step position returns from
 * getIndex(). The wizard moves the bar through setCurrentStep, which writes Compose state so the
 * heading recomposes with the next module's text; setTotalSteps only stores its value.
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
import de.zalriza.android.smarthome.deviceinstallation.models.IdProvider
import fds.textviews.h3SemiBold
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import theme.AppTheme

class InstallationProgressBar(
    private val modules: List<IdProvider>,
) : ProgressBarApi {
    /**
     * Starts at 0, so the first render shows the first module's text.
     */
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
                text = stringResource(modules[progress.intValue].getIndex()),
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
