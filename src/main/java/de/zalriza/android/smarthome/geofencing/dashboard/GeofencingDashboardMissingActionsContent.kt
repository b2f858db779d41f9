/*
 * Builds a static message screen. A full-height outer column paints the theme background, and an
 * inner scrolling column centers an image, a title, a body text and a button. No state is kept
 * here. The only behavior is a button tap, which runs the onOpenBoxGuiClick lambda supplied by the
 * caller.
 */
package de.zalriza.android.smarthome.geofencing.dashboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.smarthome.geofencing.GeofenceResources
import de.zalriza.android.smarthome.geofencing.GeofenceStrings
import fds.textviews.TextBody
import fds.textviews.h4Regular
import theme.AppTheme

@Composable
internal fun GeofencingDashboardMissingActionsContent(onOpenBoxGuiClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .background(AppTheme.colors.background),
    ) {
        // Scroll is applied before padding, so the horizontal padding is part of the scrolled
        // content. The background stays on the outer column at full height even when this column
        // is shorter.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(
                    horizontal = AppTheme.spacing.large,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(
                modifier = Modifier.height(AppTheme.spacing.extraLarge),
            )

            // A null contentDescription marks the image as decorative for accessibility services.
            // Its size is fixed at 252 dp regardless of screen width.
            Image(
                painter = painterResource(id = GeofenceResources.missingActionsImage),
                contentDescription = null,
                modifier = Modifier
                    .size(252.dp),
            )

            Spacer(
                modifier = Modifier.height(AppTheme.spacing.large),
            )

            h4Regular(
                text = stringResource(GeofenceStrings.missingActionsTitle),
                textAlign = TextAlign.Center,
            )

            TextBody(
                text = stringResource(GeofenceStrings.missingActionsText),
                textAlign = TextAlign.Center,
            )

            // fillMaxWidth overrides the column's centered alignment, so the button spans the
            // padded width. The click lambda is passed through unchanged.
            AvmButton(
                modifier = Modifier.fillMaxWidth(),
                buttonType = ButtonStyle.TERTIARY,
                text = stringResource(id = GeofenceStrings.openBoxGuiButton),
                onClick = onOpenBoxGuiClick,
                icon = GeofenceResources.openBoxGuiIcon,
            )
        }
    }
}
