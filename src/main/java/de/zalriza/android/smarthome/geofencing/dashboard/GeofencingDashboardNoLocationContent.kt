/*
 * Fills OnboardingView with the no-location title, text and button strings and the shared
 * onboarding image, and forwards button taps to onButtonClick.
 */
package de.zalriza.android.smarthome.geofencing.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.geofencing.GeofenceResources
import de.zalriza.android.smarthome.geofencing.GeofenceStrings

@Composable
public fun GeofencingDashboardNoLocationContent(onButtonClick: () -> Unit) {
    // No textAlign is given, so the body uses OnboardingView's Start default, unlike the centered
    // missing-permission screen.
    OnboardingView(
        onboardingTitle = stringResource(GeofenceStrings.noLocationTitle),
        onboardingText1 = stringResource(GeofenceStrings.noLocationText),
        buttonText = stringResource(GeofenceStrings.noLocationButton),
        onboardingImage = GeofenceResources.onboardingImage,
        onButtonClick = onButtonClick,
    )
}
