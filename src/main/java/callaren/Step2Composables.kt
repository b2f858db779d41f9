/*
 * Builds the body of the second installation step: a horizontally centred image, theme spacing,
 * then numbered instruction 2. Unlike step one, it has no hint. InstallationStep2Page hands
 * pageContent to InstructionPage, which runs it inside a column.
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

internal object Step2Composables {
    /**
     * A ColumnScope lambda, so InstructionPage can call it as bodyContent and Modifier.align can
     * centre the image.
     */
    val pageContent: @Composable ColumnScope.() -> Unit = { composePage() }
    /**
     * Renders through InstallationStep2Page, so the preview includes the InstructionPage frame around this
     * content.
     */
    private val previewContent: @Composable () -> Unit = { composePreview() }

    @Composable
    private fun ColumnScope.composePage() {
        ImageScaledTo450DpWidth(
            painter = painterResource(StepImageResIds.step2Image),
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.contentSpacing))
        // Number 2 is fixed here rather than derived from any step index.
        renderNumberedListItem(number = 2, text = stringResource(StepTitleResIds.step2Instruction))
    }

    @Composable
    private fun composePreview() {
        InstallationStep2Page()
    }
}
