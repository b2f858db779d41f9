/*
 * Defines a column body lambda that draws a full-width illustration with theme vertical padding,
 * then a section-sized spacer, then a title and a paragraph read from string resources. A private
 * lambda renders InstallationAdaptationPage with no arguments.
 */
package elnevik

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.installation.InstallationIcons
import app.installation.StepTitleResIds
import fds.textviews.FdsBody2Regular
import fds.textviews.TextBody
import theme.AppTheme

object InstallationAdaptationPageSingletons {
    /**
     * The ColumnScope receiver means this can only run inside a column. Its children stack top to
     * bottom in the order written.
     */
    val pageContent: @Composable (ColumnScope.() -> Unit) = {
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme.dimens.spacing),
            imageVector = ImageVector.vectorResource(id = InstallationIcons.adaptationIllustration),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.sectionSpacing))
        TextBody(text = stringResource(StepTitleResIds.adaptationPageTitle))
        FdsBody2Regular(text = stringResource(StepTitleResIds.adaptationPageText))
    }

    private val previewContent: @Composable (() -> Unit) = {
        InstallationAdaptationPage()
    }
}
