/*
 * Holds the composable body for the installation step where adaptation is not possible: a
 * full-width icon with themed vertical padding, followed by the step's description text.
 */
package installation2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import installation.ColorResources
import app.installation.StepTitleResIds
import fds.textviews.TextBody
import theme.AppTheme

internal object InstallationNoAdaptComposables {

    /**
     * Runs in a ColumnScope, so the image and text stack in the caller's column; the image has no
     * content description, leaving the text as the readable content.
     */
    val instructionPageLambda: @Composable (ColumnScope.() -> Unit) = {
        // Styling
        val modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.spacing.verticalPadding)

        Image(
            imageVector = ImageVector.vectorResource(ColorResources.noAdaptIcon),
            contentDescription = null,
            modifier = modifier
        )

        val instructionBodyText = stringResource(StepTitleResIds.noAdaptDescription)
        TextBody(instructionBodyText)
    }
    /**
     * Wraps NoAdaptPage.showNoAdaptPage() as a composable lambda.
     */
    private val contentLambda: @Composable () -> Unit = { NoAdaptPage.showNoAdaptPage() }

}
