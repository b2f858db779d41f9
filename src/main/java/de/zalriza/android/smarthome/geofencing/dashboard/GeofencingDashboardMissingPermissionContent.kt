/*
 * Fills OnboardingView with the missing-permission title, text and button strings plus the shared
 * onboarding image, and forwards button taps to onButtonClick.
 */
package de.zalriza.android.smarthome.geofencing.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import de.zalriza.android.smarthome.geofencing.GeofenceResources
import de.zalriza.android.smarthome.geofencing.GeofenceStrings

@Composable
internal fun GeofencingDashboardMissingPermissionContent(onButtonClick: () -> Unit) {
    // TextAlign.Center replaces OnboardingView's default of Start for the body text. No second
    // paragraph or button icon is passed.
    OnboardingView(
        onboardingTitle = stringResource(GeofenceStrings.missingPermissionTitle),
        onboardingText1 = stringResource(GeofenceStrings.missingPermissionText),
        buttonText = stringResource(GeofenceStrings.missingPermissionButton),
        onboardingImage = GeofenceResources.onboardingImage,
        textAlign = TextAlign.Center,
        onButtonClick = onButtonClick,
    )
}
