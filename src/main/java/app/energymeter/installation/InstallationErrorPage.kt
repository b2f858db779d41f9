/*
 * Builds the installation error page, which follows one of two flows chosen by isFirstTime.
 * InstallationErrorPage hands InstructionPage two slots: info gets a fixed single-button bar, and
 * bodyContent gets a title, a description, an error image and then either the first-time or the
 * repeated-error guidance. The same flag picks the button, Retry for a first failure and Finish
 * otherwise. Link buttons in the guidance call private click handlers that route through
 * NavigatorProvider.navigator, passing the Context captured during composition.
 */
package app.energymeter.installation

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import installation.Icons
import app.installation.StepTitleResIds

import app.install.instruction.InstructionPage

import de.zalriza.android.adc.fds.molecules.controls.button.FdsButton
import de.zalriza.android.smarthome.commonviews.compose.LinkButton
import de.zalriza.android.smarthome.utils.NavigatorProvider

import fds.textviews.FdsBulletListItem
import fds.textviews.FdsNumberedListItem
import fds.textviews.TextBody
import textviews.TextTitle

import ui.controls.FdsCollapsable

import buttonbar.ButtonBar
import buttonbar.ButtonBarStyle
import theme.AppTheme

/**
 * Guidance shown when isFirstTime is false: a title and two bulleted steps, the first with a
 * settings link, then a hint and a retry-help link after block spacing.
 */
@Composable
private fun ColumnScope.SecondTimeErrorHandling(){
    // The Context is read once during composition and captured by the click lambdas below, because
    // LocalContext can only be read inside a composable.
    val context = LocalContext.current
    TextTitle(
        text = stringResource(id = StepTitleResIds.secondTimeErrorTitle),
    )
    // The trailing lambda is passed to this bullet item as extra content, so the settings link is
    // attached to the first step.
    FdsBulletListItem(text = stringResource(id = StepTitleResIds.secondTimeErrorFirstStep)) {
        LinkButton(
            text = stringResource(id = StepTitleResIds.secondTimeErrorFirstStepLink),
            iconId = Icons.linkIcon,
            onClicked = {
                onSecondTimeSettingsClick(context = context)
            }
        )
    }
    FdsBulletListItem(text = stringResource(id = StepTitleResIds.secondTimeErrorSecondStep))
    Spacer(Modifier.height(AppTheme.dimensions.blockSpacing))
    TextBody(
        text = stringResource(id = StepTitleResIds.secondTimeErrorHint)
    )
    // This link sits outside any list item, directly under the hint text.
    LinkButton(
        text = stringResource(id = StepTitleResIds.secondTimeErrorLink),
        iconId = Icons.linkIcon,
        onClicked = {
            onSecondTimeRetryClick(context = context)
        }
    )
}

/**
 * These are plain functions, not composables, so they run only from the onClicked callbacks, using
 * the captured Context.
 */
private fun onSecondTimeSettingsClick(context: Context) {
    NavigatorProvider.navigator.openSettings(context = context)
}

private fun onSecondTimeRetryClick(context: Context) {
    NavigatorProvider.navigator.openRetryHelp(context = context)
}

/**
 * Guidance shown when isFirstTime is true: four numbered steps, where step 3 carries collapsible
 * sections with further help.
 */
@Composable
private fun ColumnScope.FirstTimeErrorHandling(){
    val context = LocalContext.current
    FdsNumberedListItem(number = 1, text = stringResource(id = StepTitleResIds.firstTimeErrorStep1))
    Spacer(Modifier.height(AppTheme.dimensions.itemSpacing))
    FdsNumberedListItem(number = 2, text = stringResource(id = StepTitleResIds.firstTimeErrorStep2))
    Spacer(Modifier.height(AppTheme.dimensions.itemSpacing))
    // Everything in this trailing lambda is nested under step 3, and the spacers at its start and
    // end separate the sections from steps 3 and 4.
    FdsNumberedListItem(number = 3, text = stringResource(id = StepTitleResIds.firstTimeErrorStep3)){
        Spacer(Modifier.height(AppTheme.dimensions.itemSpacing))
        FdsCollapsable(
            title = stringResource(id = StepTitleResIds.firstTimeErrorSection1Title),
        ) {
        }
        FdsCollapsable(
            title = stringResource(id = StepTitleResIds.firstTimeErrorSection2Title),
        ) {
            // The Column stacks the section's headline, text and link vertically inside the
            // collapsible content.
            Column {
                TextTitle(
                    text = stringResource(id = StepTitleResIds.firstTimeErrorSection2Headline)
                )
                TextBody(
                    text = stringResource(id = StepTitleResIds.firstTimeErrorSection2Text),
                )
                LinkButton(
                    text = stringResource(id = StepTitleResIds.firstTimeErrorLink),
                    iconId = Icons.linkIcon,
                    onClicked = {
                        onFirstTimeActionClick(context = context)
                    }
                )
            }
        }
        // This section holds a headline, three numbered sub-steps, a second headline with body
        // text, and a link; its numbering restarts at 1, separate from the outer steps.
        FdsCollapsable(
            title = stringResource(id = StepTitleResIds.firstTimeErrorSection3Title),
        ) {
            Column {
                TextTitle(
                    text = stringResource(id = StepTitleResIds.firstTimeErrorSection3Headline)
                )
                FdsNumberedListItem(number = 1, text = stringResource(id = StepTitleResIds.firstTimeErrorSection3Step1))
                FdsNumberedListItem(number = 2, text = stringResource(id = StepTitleResIds.firstTimeErrorSection3Step2))
                FdsNumberedListItem(number = 3, text = stringResource(id = StepTitleResIds.firstTimeErrorSection3Step3))
                TextTitle(
                    text = stringResource(id = StepTitleResIds.firstTimeErrorSection3SecondHeadline)
                )
                TextBody(
                    text = stringResource(id = StepTitleResIds.firstTimeErrorSection3Text)
                )
                LinkButton(
                    text = stringResource(id = StepTitleResIds.firstTimeErrorLink),
                    iconId = Icons.linkIcon,
                    onClicked = {
                        onFirstTimeStepTwoActionClick(context = context)
                    }
                )
            }
        }
        Spacer(Modifier.height(AppTheme.dimensions.itemSpacing))
    }
    // Step 4 has no nested content and closes the numbered list.
    FdsNumberedListItem(number = 4, text = stringResource(id = StepTitleResIds.firstTimeErrorStep4))
}

private fun onFirstTimeActionClick(context: Context) {
    NavigatorProvider.navigator.openFirstTimeHelp(context = context)
}

private fun onFirstTimeStepTwoActionClick(context: Context) {
    NavigatorProvider.navigator.openFirstTimeHelp(context = context)
}

/**
 * Public entry point. isFirstTime is passed to both slots, so the button and the body always show
 * the same flow.
 */
@Composable
fun InstallationErrorPage(
    isFirstTime: Boolean,
    onClickRetry: () -> Unit,
    onClickFinish: () -> Unit,
) {
    InstructionPage(
        info = {
            InstallationErrorPageScaffold(
                isFirstTime = isFirstTime,
                onClickFinish = onClickFinish,
                onClickRetry = onClickRetry
            )
        },
        bodyContent = {
            InstallationErrorInstructionPage(isFirstTime = isFirstTime)
        }
    )
}

/**
 * Wraps the action button in a fixed ButtonBar styled for a single button on the default
 * background.
 */
@Composable
private fun InstallationErrorPageScaffold(
    isFirstTime: Boolean,
    onClickRetry: () -> Unit,
    onClickFinish: () -> Unit,
) {
    ButtonBar(
        style = ButtonBarStyle.Fixed.Buttons.Single,
        backgroundColor = AppTheme.colors.backgroundDefault,
        content = {
            InstallationErrorPageContent(
                isFirstTime = isFirstTime,
                onClickFinish = onClickFinish,
                onClickRetry = onClickRetry,
            )
        }
    )
}

@Composable
private fun InstallationErrorPageContent(
    isFirstTime: Boolean,
    onClickFinish: () -> Unit,
    onClickRetry: () -> Unit,
) {
    // Pairs the label resource with its handler so that one FdsButton call covers both cases. For
    // example, isFirstTime = true yields buttonRetry with onClickRetry, and false yields
    // buttonFinish with onClickFinish.
    val errorHandling =
        if (isFirstTime) {
            StepTitleResIds.buttonRetry to onClickRetry
        } else {
            StepTitleResIds.buttonFinish to onClickFinish
        }
    val (buttonTextResId, onClickHandling) = errorHandling
    FdsButton(
        text = stringResource(buttonTextResId),
        modifier = Modifier.fillMaxWidth(),
        onClick = onClickHandling
    )
}

/**
 * This header is shared by both flows: a title, a description and a full-width error image with no
 * content description, followed after imageSpacing by the flow-specific guidance.
 */
@Composable
private fun ColumnScope.InstallationErrorInstructionPage(isFirstTime: Boolean) {
    TextTitle(
        text = stringResource(id = StepTitleResIds.errorPageTitle)
    )
    Spacer(Modifier.height(AppTheme.dimensions.itemSpacing))
    TextBody(
        text = stringResource(id = StepTitleResIds.errorPageDescription)
    )
    Spacer(Modifier.height(AppTheme.dimensions.textSpacing))
    Image(
        painterResource(id = Icons.errorImage),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth()
    )
    Spacer(Modifier.height(AppTheme.dimensions.imageSpacing))
    if (isFirstTime){
        FirstTimeErrorHandling()
    } else {
        SecondTimeErrorHandling()
    }
}
