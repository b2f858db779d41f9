/*
 * Builds the body of installation step two: a horizontally centered image, a gap sized by the
 * theme, and then the step's numbered title. `contentLambda` exposes this body as a `ColumnScope`
 * extension, and `InstallationStep2Page` passes it to `InstructionPage`. The private preview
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

object Step2Lambdas {

    val contentLambda: @Composable ColumnScope.() -> Unit = {
        Step2Content()
    }

    private val previewLambda: @Composable () -> Unit = {
        Step2PreviewContent()
    }

    @Composable
    private fun ColumnScope.Step2Content() {
        // Center horizontally
        val imageModifier = Modifier
            .align(Alignment.CenterHorizontally)

        ImageScaledTo450DpWidth(
            painter = painterResource(ImageResIds.insideDoorFrameStep2),
            modifier = imageModifier
        )

        Spacer(Modifier.height(AppTheme.dimensions.contentSpacing))

        // The number 2 is fixed and must stay in step with `StepTitleResIds.insideDoorFrameStep2`
        // and the image above.
        renderNumberedListItem(
            number = 2,
            text = stringResource(StepTitleResIds.insideDoorFrameStep2)
        )
    }

    @Composable
    private fun Step2PreviewContent() {
        InstallationStep2Page()
    }
}
