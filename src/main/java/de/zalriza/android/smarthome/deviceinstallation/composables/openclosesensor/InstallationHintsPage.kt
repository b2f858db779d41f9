/*
 * Shows a fixed list of three numbered installation hints and takes no parameters. Step 1 pairs a
 * description with an image, step 2 shows only an image, and step 3 plays a looping animation. The
 * page holds no state and reads only string, drawable and animation resources, so it renders the
 * same on every composition. Steps are separated by a divider with a large gap above it and an
 * extra-small gap below it.
 */
package de.zalriza.android.smarthome.deviceinstallation.composables.openclosesensor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.zalriza.android.adc.animation.animations.composables.AvmLottieAnimationPreview
import de.zalriza.android.smarthome.commonviews.compose.GrayDivider
import fds.textviews.FdsNumberedListItem
import textviews.FdsText
import textviews.FdsTextStyle
import app.install.instruction.InstructionPage
import res.InstallationAnimationResIds
import res.InstallationIconResIds
import app.installation.StepTitleResIds
import theme.AppTheme

/**
 * Shows the installation hints as a numbered list.
 */
@Composable
fun InstallationHintsPage() {
    InstructionPage {
        FdsNumberedListItem(
            number = 1,
            text = stringResource(StepTitleResIds.hintsStep1Title),
        ) {
            FdsText(
                text = stringResource(StepTitleResIds.hintsStep1Description),
                style = FdsTextStyle.Body.regular,
            )
            Spacer(modifier = Modifier.height(AppTheme.tokens.spacingS))
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it and the step text carries the meaning.
            Image(
                painter = painterResource(InstallationIconResIds.hintsStep1Image),
                contentDescription = null,
            )
        }
        Spacer(modifier = Modifier.height(AppTheme.tokens.spacingL))
        GrayDivider(modifier = Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.height(AppTheme.tokens.spacingXs))
        FdsNumberedListItem(
            number = 2,
            text = stringResource(StepTitleResIds.hintsStep2Title),
        ) {
            Spacer(modifier = Modifier.height(AppTheme.tokens.spacingS))
            Image(
                painter = painterResource(InstallationIconResIds.hintsStep2Image),
                contentDescription = null,
            )
        }
        Spacer(modifier = Modifier.height(AppTheme.tokens.spacingL))
        GrayDivider(modifier = Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.height(AppTheme.tokens.spacingXs))
        FdsNumberedListItem(
            number = 3,
            text = stringResource(StepTitleResIds.hintsStep3Title),
        ) {
            Spacer(modifier = Modifier.height(AppTheme.tokens.spacingM))
            // The animation's height is fixed at 140 dp, and it loops for as long as the page is
            // shown.
            AvmLottieAnimationPreview(
                modifier = Modifier.height(140.dp),
                animationId = InstallationAnimationResIds.hintsAnimation,
                loop = true,
            )
        }
    }
}

/**
 * Preview only: it renders the page inside PreviewDefaultWrapper for the IDE, and being private it
 * is not reachable from the installation screens.
 */
@PreviewDefault
@Composable
private fun InstallationHintsScreenDefaultPreview() {
    PreviewDefaultWrapper {
        InstallationHintsPage()
    }
}
