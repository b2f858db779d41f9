/*
 * Lays out a reusable onboarding screen in one column that fills the size, paints
 * backgroundVariant, scrolls vertically and pads horizontally. Top to bottom it holds a spacer,
 * the title, a centered image, a spacer, one body paragraph or two, a weighted spacer and a
 * primary full-width button. Callers pass text and an image. Alignment, the second paragraph, the
 * icon and the click handler have defaults, and the click lambda is the only behavior.
 */
package de.zalriza.android.smarthome.geofencing.dashboard

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.adc.molecules.IconPosition
import fds.textviews.TextBody
import fds.textviews.h4Regular
import theme.AppTheme

/**
 * onboardingImage must be a drawable resource id because painterResource loads it. onButtonClick
 * defaults to a no-op, so a caller that omits it gets a button that does nothing.
 */
@Composable
internal fun OnboardingView(
    onboardingTitle: String,
    onboardingText1: String,
    buttonText: String,
    @DrawableRes onboardingImage: Int,
    textAlign: TextAlign = TextAlign.Start,
    onboardingText2: String? = null,
    buttonIcon: Int? = null,
    onButtonClick: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.backgroundVariant)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = AppTheme.spacing.large),
    ) {
        Spacer(
            modifier = Modifier.height(AppTheme.spacing.large),
        )

        // The title takes no textAlign, so the textAlign argument only affects the body
        // paragraphs.
        h4Regular(
            text = onboardingTitle,
            modifier = Modifier.fillMaxWidth(),
        )

        // This inner column exists only to center the image. The outer column keeps its default
        // start alignment for the other children.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = onboardingImage),
                contentDescription = null,
                modifier = Modifier.size(252.dp),
            )
        }

        Spacer(
            modifier = Modifier.height(AppTheme.spacing.large),
        )

        TextBody(
            text = onboardingText1,
            modifier = Modifier.fillMaxWidth(),
            textAlign = textAlign,
        )

        // Only null skips the second paragraph; an empty string still adds a TextBody.
        if (onboardingText2 != null) {
            TextBody(
                text = onboardingText2,
                modifier = Modifier.fillMaxWidth(),
                textAlign = textAlign,
            )
        }

        // Pushes the button to the bottom of the screen
        Spacer(
            modifier = Modifier.weight(1f),
        )

        // buttonIcon is passed as given, including null, and placed to the right of the text.
        AvmButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.spacing.medium),
            buttonType = ButtonStyle.PRIMARY,
            text = buttonText,
            onClick = onButtonClick,
            icon = buttonIcon,
            iconPosition = IconPosition.RIGHT,
        )
    }
}
