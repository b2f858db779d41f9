/*
 * Builds the body of the first installation instruction step: a horizontally centred image,
 * numbered instruction 1, and a hint with a title and description, separated by theme spacing.
 * InstallationStep1Page passes pageContent to InstructionPage, which invokes it inside a column.
 */
package callaren

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.dialog2.FdsHint
import app.install.instruction.ImageScaledTo450DpWidth
import app.installation.StepImageResIds
import app.installation.StepTitleResIds
import fds.textviews.renderNumberedListItem
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import theme.AppTheme

internal object Step1Composables {
    /**
     * Held as a lambda value so it can be passed as bodyContent. The ColumnScope receiver is what
     * lets composePage use Modifier.align on the image.
     */
    val pageContent: @Composable ColumnScope.() -> Unit = { composePage() }
    /**
     * Wraps the whole page, not just this content, so a preview shows the step as InstallationStep1Page
     * renders it.
     */
    private val previewContent: @Composable () -> Unit = { composePreview() }

    @Composable
    private fun ColumnScope.composePage() {
        ImageScaledTo450DpWidth(
            painter = painterResource(StepImageResIds.step1Image),
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
        Spacer(modifier = Modifier.height(AppTheme.dimensions.contentSpacing))
        // The list number is a hard-coded literal that must match this step's position.
        renderNumberedListItem(number = 1, text = stringResource(StepTitleResIds.step1Instruction))
        Spacer(modifier = Modifier.height(AppTheme.dimensions.contentSpacing))
        FdsHint(
            title = stringResource(StepTitleResIds.hintTitle),
            text = stringResource(StepTitleResIds.hintDescription),
        )
    }

    @Composable
    private fun composePreview() {
        InstallationStep1Page()
    }
}
