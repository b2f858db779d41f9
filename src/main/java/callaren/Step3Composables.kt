/*
 * Builds the body of the third installation step: a horizontally centred image, theme spacing,
 * then numbered instruction 3, with no hint. InstallationStep3Page passes pageContent to
 * InstructionPage, which composes it in a column.
 */
package callaren

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.install.instruction.ImageScaledTo450DpWidth
import app.installation.StepImageResIds
import app.installation.StepTitleResIds
import fds.textviews.renderNumberedListItem
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import theme.AppTheme

internal object Step3Composables {
    /**
     * Typed with a ColumnScope receiver, so it fits InstructionPage's bodyContent and allows
     * Modifier.align on the image.
     */
    val pageContent: @Composable ColumnScope.() -> Unit = { composePage() }
    /**
     * Goes through InstallationStep3Page so the preview shows the full page.
     */
    private val previewContent: @Composable () -> Unit = { composePreview() }

    @Composable
    private fun ColumnScope.composePage() {
        ImageScaledTo450DpWidth(
            painter = painterResource(StepImageResIds.step3Image),
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.contentSpacing))
        // The list number is a hard-coded literal that must match this step's position.
        renderNumberedListItem(number = 3, text = stringResource(StepTitleResIds.step3Instruction))
    }

    @Composable
    private fun composePreview() {
        InstallationStep3Page()
    }
}
