/*
 * Holds two composable lambdas on a singleton object so the installation check page's instruction
 * body and its preview can be passed around as values. The instruction lambda has a ColumnScope
 * receiver, so it must be invoked inside a Column-like layout.
 */
package app.energymeter.installation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import installation.Icons
import app.installation.StepTitleResIds

import fds.textviews.FdsNumberedListItem
import fds.textviews.TextBody
import textviews.TextTitle

import theme.AppTheme

/**
 * Composable lambdas shared by the installation check page.
 */
object InstallationCheckSingletons {
    /**
     * Stacks a title, two numbered steps, a description and a full-width image, with spacing
     * growing down the list: textSpacing, then itemSpacing, then blockSpacing before the image.
     */
    val instructionPageContent: @Composable ColumnScope.() -> Unit = {
        TextTitle(
            text = stringResource(id = StepTitleResIds.checkPageTitle),
        )
        Spacer(
            Modifier.height(AppTheme.dimensions.textSpacing)
        )
        FdsNumberedListItem(number = 1, text = stringResource(id = StepTitleResIds.checkPageStep1))
        FdsNumberedListItem(number = 2, text = stringResource(id = StepTitleResIds.checkPageStep2))
        Spacer(Modifier.height(AppTheme.dimensions.itemSpacing))
        TextBody(
            text = stringResource(id = StepTitleResIds.checkPageDescription),
        )
        Spacer(Modifier.height(AppTheme.dimensions.blockSpacing))
        Image(
            painterResource(id = Icons.checkImage),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
    }
    /**
     * Renders the whole InstallationCheckPage with no arguments and no receiver scope.
     */
    val previewContent: @Composable () -> Unit = {
        InstallationCheckPage()
    }
}
