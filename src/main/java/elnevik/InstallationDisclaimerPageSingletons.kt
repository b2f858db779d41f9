/*
 * Keeps the disclaimer page body as one composable lambda on an object, so every caller shares the
 * same instance. The lambda places a full-width illustration, a spacer and the disclaimer text in
 * that order; the surrounding column stacks them.
 */
package elnevik

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import deviceinstallation.R
import fds.textviews.TextBody
import theme.AppTheme

object InstallationDisclaimerPageSingletons {

    /**
     * The image is padded by contentSpacing on every side, and the Spacer adds the same height
     * again. With a contentSpacing of 16dp, for example, the gap between image and text is 32dp.
     */
    val instructionPageLambda: @Composable (ColumnScope.() -> Unit) = {
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.displayless_thermostat_disclaimer),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(AppTheme.spacing.contentSpacing),
        )
        Spacer(modifier = Modifier.height(AppTheme.spacing.contentSpacing))
        TextBody(text = stringResource(id = R.string.displayless_thermostat_install_disclaimer_text))
    }

    /**
     * Renders the whole disclaimer page rather than only this body.
     */
    private val previewContent: @Composable () -> Unit = {
        InstallationDisclaimerPage()
    }
}
