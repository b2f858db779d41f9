/*
 * Holds the body of the start instruction step as a ColumnScope lambda: a description, then an
 * image centered horizontally with vertical padding, then a spacer. Because the lambda is an
 * object property, the same instance is returned on every read rather than built again.
 */
package elnevik

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.installation.DrawableResIds
import app.installation.StepTitleResIds
import fds.textviews.TextBody
import theme.AppTheme

object StartPageComposables {
    /**
     * The text comes before the image here, unlike in the dismount body, and the trailing spacer
     * adds itemSpacing below the image.
     */
    val instructionPageContent: @Composable ColumnScope.() -> Unit = {
        TextBody(stringResource(StepTitleResIds.startDescription))
        Image(
            imageVector = ImageVector.vectorResource(DrawableResIds.startImage),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = AppTheme.colors.imagePadding)
        )
        Spacer(Modifier.height(AppTheme.colors.itemSpacing))
    }

    // Renders the complete start page with a no-op start action.
    private val startButtonContent: @Composable () -> Unit = {
        InstallationStartPage {}
    }
}
