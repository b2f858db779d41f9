/*
 * Lays out three numbered steps in a column, each a numbered list item followed by a horizontally
 * centered illustration. A full-width padded divider separates the steps, with none after the
 * last. A private lambda renders InstallationTroubleshootingPage with a no-op onRetryClick.
 */
package elnevik

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.installation.InstallationIcons
import app.installation.StepTitleResIds
import de.zalriza.android.smarthome.commonviews.compose.SectionDivider
import fds.textviews.FdsNumberedListItem
import theme.AppTheme

/**
 * Both lambdas are created once, when the object is initialized, so every reader of pageContent
 * gets the same instance.
 */
object InstallationTroubleshootingPageSingletons {
    /**
     * The numbers 1, 2 and 3 are literals, not computed. Inserting or reordering a step therefore
     * means renumbering each following item and matching its string and icon by hand. The third
     * step shows the same mountIllustration that InstallationMountPage draws.
     */
    val pageContent: @Composable (ColumnScope.() -> Unit) = {
        FdsNumberedListItem(
            number = 1,
            text = stringResource(StepTitleResIds.troubleshootingStep1),
        )
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = AppTheme.dimens.spacing),
            imageVector = ImageVector.vectorResource(id = InstallationIcons.troubleshootingStep1Illustration),
            contentDescription = null,
        )
        SectionDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme.dimens.sectionSpacing),
        )
        FdsNumberedListItem(
            number = 2,
            text = stringResource(StepTitleResIds.troubleshootingStep2),
        )
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = AppTheme.dimens.spacing),
            imageVector = ImageVector.vectorResource(id = InstallationIcons.troubleshootingStep2Illustration),
            contentDescription = null,
        )
        SectionDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme.dimens.sectionSpacing),
        )
        FdsNumberedListItem(
            number = 3,
            text = stringResource(StepTitleResIds.troubleshootingStep3),
        )
        Image(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = AppTheme.dimens.spacing),
            imageVector = ImageVector.vectorResource(id = InstallationIcons.mountIllustration),
            contentDescription = null,
        )
    }

    /**
     * onRetryClick is a no-op here, so the retry action has no effect in this rendering.
     */
    private val previewContent: @Composable (() -> Unit) = {
        InstallationTroubleshootingPage(onRetryClick = {})
    }
}
