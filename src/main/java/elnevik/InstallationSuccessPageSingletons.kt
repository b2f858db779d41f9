/*
 * Provides a column body for a success screen: a full-width illustration with theme vertical
 * padding above one centered text read from resources. A private lambda renders
 * InstallationSuccessPage with a no-op onDoneClick.
 */
package elnevik

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import app.installation.InstallationIcons
import app.installation.StepTitleResIds
import fds.textviews.TextBody
import theme.AppTheme

object InstallationSuccessPageSingletons {
    /**
     * There is no spacer or separate title here. TextAlign.Center centers the lines within the
     * text's own bounds, not the text within the column.
     */
    val pageContent: @Composable (ColumnScope.() -> Unit) = {
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme.dimens.spacing),
            imageVector = ImageVector.vectorResource(id = InstallationIcons.successIllustration),
            contentDescription = null,
        )
        TextBody(
            text = stringResource(StepTitleResIds.successPageText),
            textAlign = TextAlign.Center,
        )
    }

    /**
     * The empty onDoneClick means a done click does nothing when rendered this way.
     */
    private val previewContent: @Composable (() -> Unit) = {
        InstallationSuccessPage(
            onDoneClick = {},
        )
    }
}
