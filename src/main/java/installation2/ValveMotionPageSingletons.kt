/*
 * Provides valveMotionPageContent, a ColumnScope lambda that draws a full-width image with the
 * theme's image padding above and below it, followed by the valve-motion description text. A
 * private lambda also renders InstallationValveMotionPage with no arguments.
 */
package installation2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.installation.InstallationColors
import app.installation.StepTitleResIds
import fds.textviews.TextBody
import theme.AppTheme

object ValveMotionPageSingletons {

    @Composable
    private fun motionPageContent() {
        val boxTopPadding = AppTheme.spacing().imagePadding()
        val navPadding = Modifier.fillMaxWidth().padding(vertical = boxTopPadding)

        Image(
            ImageVector.vectorResource(InstallationColors.tint),
            null,
            navPadding
        )

        TextBody(stringResource(StepTitleResIds.valveMotionDescription))
    }

    /**
     * Storing the private composable in a lambda field lets other code pass it as a column body
     * slot.
     */
    val valveMotionPageContent: @Composable ColumnScope.() -> Unit = {
        motionPageContent()
    }

    @Composable
    private fun motionPagePreview() {
        InstallationValveMotionPage()
    }

    private val valveMotionPagePreview: @Composable () -> Unit = {
        motionPagePreview()
    }
}
