/*
 * Builds the body of the dismount instruction step: a centered image, a spacer, a description, and
 * then a collapsible section that holds a three-item bullet list. The body is a ColumnScope
 * lambda, so the image can align itself horizontally within InstructionPage's column. The
 * collapsible's content and the list are nested lambdas, each kept as a property of the same
 * object, so every read returns the same instance.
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
import fds.textviews.renderBulletListItem
import app.ui.fds.FdsList
import theme.AppTheme
import ui.controls.FdsCollapsable

object DismountPageComposables {
    // Renders the complete dismount page.
    private val dismountPageContent: @Composable () -> Unit = {
        InstallationDismountPage()
    }

    /**
     * Read by InstallationDismountPage. It refers to dismountButtonContent, which is declared
     * later, but only when this lambda runs during composition, after the object is fully
     * initialized.
     */
    val instructionPageContent: @Composable ColumnScope.() -> Unit = {
        Image(
            imageVector = ImageVector.vectorResource(DrawableResIds.dismountImage),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = AppTheme.colors.contentPadding)
        )
        Spacer(Modifier.height(AppTheme.colors.itemSpacing))
        TextBody(stringResource(StepTitleResIds.dismountDescription))
        FdsCollapsable(
            stringResource(StepTitleResIds.dismountCollapsableTitle),
            content = dismountButtonContent
        )
    }

    /**
     * Wraps the bullet list so it can be passed to FdsCollapsable as a plain composable.
     */
    private val dismountButtonContent: @Composable () -> Unit = {
        FdsList(content = fdsListContent)
    }

    /**
     * Runs inside FdsList's ColumnScope, and the bullets show in the order written: first, second,
     * third.
     */
    private val fdsListContent: @Composable ColumnScope.() -> Unit = {
        renderBulletListItem(stringResource(StepTitleResIds.dismountBulletFirst))
        renderBulletListItem(stringResource(StepTitleResIds.dismountBulletSecond))
        renderBulletListItem(stringResource(StepTitleResIds.dismountBulletThird))
    }
}
