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
    // Every string is resolved here from resources; the only input from the caller is the button
    // click handler.
    OnboardingView(
        title = stringResource(GeofenceStrings.emptyTitle),
        description = stringResource(GeofenceStrings.emptyDescription),
        emptyStateText = stringResource(GeofenceStrings.emptyStateText),
        titleIcon = GeofenceResources.emptyTitleIcon,
        descriptionTextStyle = TextAlign.Center,
        buttonText = stringResource(GeofenceStrings.emptyButtonText),
        buttonParam = GeofenceResources.emptyButtonResource,
        onButtonClick = onButtonClick
    )
}
