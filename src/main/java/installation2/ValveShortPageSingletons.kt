/*
 * Provides valveShortPageContent, the body that InstallationValveShortPage.showValveShortPage
 * places on its page. It draws a full-width image padded vertically by the theme's image padding,
 * then the valve-short description. A private lambda renders that whole page with empty retry and
 * abort handlers, so the page can be shown on its own.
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

object ValveShortPageSingletons {

    @Composable
    private fun shortPageContent() {
        val boxTopPadding = AppTheme.spacing().imagePadding()
        val navPadding = Modifier.fillMaxWidth().padding(vertical = boxTopPadding)

        Image(
            ImageVector.vectorResource(InstallationColors.tint),
            null,
            navPadding
        )

        TextBody(stringResource(StepTitleResIds.valveShortDescription))
    }

    /**
     * InstallationValveShortPage reads this as its bodyContent, so changes here change that page.
     */
    val valveShortPageContent: @Composable ColumnScope.() -> Unit = {
        shortPageContent()
    }

    @Composable
    private fun shortPagePreview() {
        // Both handlers are empty, so tapping either button does nothing here.
        InstallationValveShortPage.showValveShortPage(
            onRetryClick = ::noopPrimary,
            onAbortClick = ::noopSecondary
        )
    }

    private val valveShortPagePreview: @Composable () -> Unit = {
        shortPagePreview()
    }

    private fun noopPrimary() {
        // Intentionally empty.
    }

    private fun noopSecondary() {
        // Intentionally empty.
    }
}
