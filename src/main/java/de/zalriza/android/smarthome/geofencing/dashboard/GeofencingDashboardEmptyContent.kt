/*
 * Fills the geofencing dashboard's empty state by passing geofence string and image resources to a
 * shared onboarding view with centered text. The caller's click handler goes through unchanged as
 * the button action.
 */
package de.zalriza.android.smarthome.geofencing.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import de.zalriza.android.smarthome.geofencing.GeofenceResources
import de.zalriza.android.smarthome.geofencing.GeofenceStrings

/**
 * Content of the geofencing dashboard when there is nothing to list.
 */
@Composable
internal fun GeofencingDashboardEmptyContent(onButtonClick: () -> Unit) {
    // The three texts and the button label are resolved with stringResource at composition, while
    // the image and button icon are passed on as they are.
    OnboardingView(
        onboardingTitle = stringResource(GeofenceStrings.emptyTitle),
        onboardingText1 = stringResource(GeofenceStrings.emptyDescription),
        onboardingText2 = stringResource(GeofenceStrings.emptyStateText),
        onboardingImage = GeofenceResources.emptyTitleIcon,
        textAlign = TextAlign.Center,
        buttonText = stringResource(GeofenceStrings.emptyButtonText),
        buttonIcon = GeofenceResources.emptyButtonResource,
        onButtonClick = onButtonClick
    )
}
