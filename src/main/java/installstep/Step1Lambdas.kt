/*
 * Builds the body of installation step one: a horizontally centered image, a gap sized by the
 * theme, and then the step's numbered title. `contentLambda` exposes this body as a `ColumnScope`
 * extension, and `InstallationStep1Page` passes it to `InstructionPage`. The private preview
 * lambda renders that whole page instead.
 */
package installstep

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.install.instruction.ImageScaledTo450DpWidth
import app.installation.ImageResIds
import app.installation.StepTitleResIds
import fds.textviews.renderNumberedListItem
import theme.AppTheme

object Step1Lambdas {

    val contentLambda: @Composable ColumnScope.() -> Unit = {
        Step1Content()
    }

    private val previewLambda: @Composable () -> Unit = {
        Step1PreviewContent()
    }

    @Composable
    private fun ColumnScope.Step1Content() {
        // Center horizontally
        val imageModifier = Modifier
            .align(Alignment.CenterHorizontally)

        ImageScaledTo450DpWidth(
            painter = painterResource(ImageResIds.insideDoorFrameStep1),
            modifier = imageModifier
        )

        Spacer(Modifier.height(AppTheme.dimensions.contentSpacing))

        // The number 1 is fixed and must stay in step with `StepTitleResIds.insideDoorFrameStep1`
        // and the image above.
        renderNumberedListItem(
            number = 1,
            text = stringResource(StepTitleResIds.insideDoorFrameStep1)
        )
    }

    @Composable
    private fun Step1PreviewContent() {
        InstallationStep1Page()
    }
}
