/*
 * Builds a full-width block on the theme's section background: a divider, a title header, one
 * GeofenceTriggerItem for the given Direction, then a closing divider. No onClick is passed, so
 * the item shows in plain text style without click handling.
 */
package de.zalriza.android.smarthome.geofencing.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.commonviews.compose.sectionDivider
import de.zalriza.android.smarthome.commonviews.compose.sectionHeader
import de.zalriza.android.smarthome.geofencing.GeofenceStrings
import app.automation.Direction
import theme.AppTheme

/**
 * Section which describes a [Direction].
 */
@Composable
fun GeofenceTriggerSection(geofenceTrigger: Direction) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background((AppTheme.colors().sectionBackground()))
    ) {
        sectionDivider()

        sectionHeader(
            title = stringResource(GeofenceStrings.triggerSectionTitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions().verticalPadding())
        )

        // The item's padding defaults to zero, so the theme's horizontal and vertical padding are
        // passed in here to line it up with the header.
        GeofenceTriggerItem(
            geofenceTrigger,
            horizontalItemPadding = AppTheme.dimensions().horizontalPadding(),
            verticalItemPadding = AppTheme.dimensions().verticalPadding()
        )

        sectionDivider()
    }
}
