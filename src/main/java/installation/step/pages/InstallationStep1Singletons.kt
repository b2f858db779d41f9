/*
 * Supplies the body of installation step one as a composable lambda with a ColumnScope receiver,
 * which InstallationStep1Page passes to InstructionPage. The body stacks, top to bottom, a
 * horizontally centered image from StepImages.image1, a list item numbered 1, an error-styled hint
 * holding only a title, and a second hint with both title and text. Spacers between them take
 * their heights from AppTheme.dimens, with the larger gap before the last hint. Every string is
 * read from StepTitleResIds during composition.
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
import app.dialog2.FdsHint
import app.dialog2.HintStyle
import fds.textviews.renderNumberedListItem
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import theme.AppTheme

/**
 * As an object, it holds a single content lambda that every call of InstallationStep1Page reuses.
 */
object InstallationStep1Singletons {
    // <editor-fold desc="content">
    val content: @Composable ColumnScope.() -> Unit = {
        Modifier
            .align(Alignment.CenterHorizontally)
            .let {
                // The align modifier built above is only available because this lambda runs inside
                // ColumnScope; let hands it to the image as it.
                ImageScaledTo450DpWidth(
                    painter = painterResource(id = StepImages.image1),
                    modifier = it,
                )
            }

        Spacer(modifier = Modifier.height(AppTheme.dimens.spaceHeight))

        renderNumberedListItem(
            number = 1,
            text = stringResource(id = StepTitleResIds.step1Title),
        )

        Spacer(modifier = Modifier.height(AppTheme.dimens.spaceHeight))

        FdsHint(
            style = HintStyle.ERROR,
            title = stringResource(StepTitleResIds.step1Warning),
        )

        Spacer(modifier = Modifier.height(AppTheme.dimens.spaceHeightLarge))

        app.dialog2.FdsHint(
            title = stringResource(id = StepTitleResIds.step1Subtitle),
            text = stringResource(id = StepTitleResIds.step1Hint),
        )
    }
    // </editor-fold>

    // <editor-fold desc="previewContent">
    private val previewContent: @Composable () -> Unit = {
        InstallationStep1Page()
    }
    // </editor-fold>
}
