/*
 * Draws one decorative geofence vector icon, tinted with the theme's icon colour, and exposes it
 * as a composable lambda that callers can pass as slot content.
 */
package de.zalriza.android.smarthome.geofencing.creation

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import de.zalriza.android.smarthome.geofencing.GeofenceResources
import theme.AppTheme

internal object BaseScreenComposables {

    val iconContent: (@Composable () -> Unit) = { drawIcon() }

    @Composable
    private fun drawIcon() {
        val icon = ImageVector.vectorResource(
            id = GeofenceResources.icon
        )
        // A null content description leaves the icon unannounced by accessibility services.
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = AppTheme.colors.iconTint
        )
    }
}
