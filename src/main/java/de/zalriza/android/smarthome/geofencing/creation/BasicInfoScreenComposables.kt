/*
 * Renders the name label for the geofence basic-info step in the theme's body typography, exposed
 * as a reusable composable lambda.
 */
package de.zalriza.android.smarthome.geofencing.creation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.zalriza.android.smarthome.geofencing.GeofenceStrings
import theme.AppTheme

internal object BasicInfoScreenComposables {

    /**
     * Held in a val so every caller receives the same lambda instance.
     */
    val basicInfoContent: (@Composable () -> Unit) = { drawBasicInfoField() }

    @Composable
    private fun drawBasicInfoField() {

        Text(
            text = stringResource(
                GeofenceStrings.nameLabel
            ),
            style = AppTheme.typography.body
        )

    }
}
