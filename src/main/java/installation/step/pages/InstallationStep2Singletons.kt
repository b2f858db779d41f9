/*
 * Supplies the body of installation step two as a composable lambda with a ColumnScope receiver,
 * which InstallationStep2Page passes to InstructionPage. It draws a horizontally centered image
 * from StepImages.image2, a spacer of AppTheme.dimens.spaceHeight, and a list item numbered 2
 * whose text is read from StepTitleResIds.step2Title during composition; unlike step one it shows
 * no hints.
 */
package installation.step.pages

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.install.instruction.ImageScaledTo450DpWidth
import app.installation.StepImages
import app.installation.StepTitleResIds
import fds.textviews.renderNumberedListItem
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import theme.AppTheme

/**
 * As an object, it holds a single content lambda that every page call reuses.
 */
object InstallationStep2Singletons {
    // <editor-fold desc="content">
    val content: @Composable ColumnScope.() -> Unit = {
        Modifier
            .align(Alignment.CenterHorizontally)
            .let {
                // The align modifier above needs the ColumnScope receiver; let passes it to the
                // image as it.
                ImageScaledTo450DpWidth(
                    painter = painterResource(id = StepImages.image2),
                    modifier = it,
                )
            }

        Spacer(Modifier.height(AppTheme.dimens.spaceHeight))

        renderNumberedListItem(
            number = 2,
            text = stringResource(id = StepTitleResIds.step2Title),
        )
    }
    // </editor-fold>

    // <editor-fold desc="previewContent">
    private val previewContent: @Composable () -> Unit = {
        InstallationStep2Page()
    }
    // </editor-fold>
}
