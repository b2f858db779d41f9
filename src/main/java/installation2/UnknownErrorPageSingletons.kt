/*
 * Supplies the unknown-error page body as the ColumnScope lambda instructionPageContent. It draws
 * a padded image, a description text and a collapsible "more info" section. The collapsible wraps
 * an FdsList of three bullet items, and the second of these nests three numbered steps. Each piece
 * is a private composable wrapped in a stored lambda, so it can be handed to slot parameters of
 * the design-system components.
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
import app.ui.fds.FdsList
import fds.textviews.FdsBulletListItem
import fds.textviews.TextBody
import fds.textviews.renderNumberedListItem
import theme.AppTheme
import ui.controls.FdsCollapsable

object UnknownErrorPageSingletons {

    @Composable
    private fun instructionPage() {
        val boxTopPadding = AppTheme.spacing().imagePadding()
        // Full width, with the theme's image padding applied both above and below the image.
        val navPadding = Modifier.fillMaxWidth().padding(vertical = boxTopPadding)

        Image(
            ImageVector.vectorResource(InstallationColors.tint),
            null,
            navPadding
        )

        TextBody(stringResource(StepTitleResIds.unknownErrorDescription))

        // Clicking the collapsible's title reveals the FdsList that buttonSectionContent renders.
        FdsCollapsable(
            stringResource(StepTitleResIds.unknownErrorMoreInfo),
            content = buttonSectionContent
        )
    }

    private val bulletItemTextOne: @Composable ColumnScope.() -> Unit = {
        bulletItemOne()
    }

    private val numberedItems: @Composable ColumnScope.() -> Unit = {
        numberedList()
    }

    private val bulletItemTextTwo: @Composable ColumnScope.() -> Unit = {
        bulletItemTwo()
    }

    private val listContent: @Composable ColumnScope.() -> Unit = {
        unknownErrorList()
    }

    val instructionPageContent: @Composable ColumnScope.() -> Unit = {
        instructionPage()
    }

    private val buttonSectionContent: @Composable () -> Unit = {
        buttonSection()
    }

    @Composable
    private fun buttonSection() {
        FdsList(
            content = listContent
        )
    }

    @Composable
    private fun bulletItemOne() {
        TextBody(stringResource(StepTitleResIds.unknownErrorHintFirstText))
    }

    @Composable
    private fun numberedList() {
        // Step numbers are passed by hand, so inserting a step means renumbering the ones after
        // it.
        renderNumberedListItem(1, stringResource(StepTitleResIds.unknownErrorHintSecondStepOne))
        renderNumberedListItem(2, stringResource(StepTitleResIds.unknownErrorHintSecondStepTwo))
        renderNumberedListItem(3, stringResource(StepTitleResIds.unknownErrorHintSecondStepThree))
    }

    @Composable
    private fun bulletItemTwo() {
        TextBody(stringResource(StepTitleResIds.unknownErrorHintThirdText))
    }

    @Composable
    private fun unknownErrorList() {
        // Each bullet pairs a heading text with nested content: a text, the numbered steps, then
        // another text.
        FdsBulletListItem(
            content = bulletItemTextOne,
            text = stringResource(StepTitleResIds.unknownErrorHintFirst)
        )
        FdsBulletListItem(
            content = numberedItems,
            text = stringResource(StepTitleResIds.unknownErrorHintSecond)
        )
        FdsBulletListItem(
            content = bulletItemTextTwo,
            text = stringResource(StepTitleResIds.unknownErrorHintThird)
        )
    }

    private val buttonContent: @Composable () -> Unit = {
        unknownErrorButton()
    }

    @Composable
    private fun unknownErrorButton() {
        // Retry is wired to noop, so tapping it here has no effect.
        InstallationUnknownErrorPage(
            onRetryClick = ::noop
        )
    }

    private fun noop() {
        // Intentionally empty.
    }
}
