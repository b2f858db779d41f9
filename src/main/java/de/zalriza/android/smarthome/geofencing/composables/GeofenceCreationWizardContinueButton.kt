/*
 * Draws the wizard's full-width primary continue button, with a localized label and an icon placed
 * to the right of the text; the caller supplies the click action and the enabled state, which is
 * true unless stated.
 */
package de.zalriza.android.smarthome.geofencing.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.zalriza.android.adc.molecules.AvmButton
import de.zalriza.android.adc.molecules.ButtonStyle
import de.zalriza.android.adc.molecules.IconPosition
import de.zalriza.android.smarthome.geofencing.GeofenceResources
import de.zalriza.android.smarthome.geofencing.GeofenceStrings

@Composable
fun GeofenceCreationWizardContinueButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // Full width is set before the caller's modifier, so the caller's modifiers are chained after
    // it and do not replace it.
    AvmButton(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        buttonType = ButtonStyle.PRIMARY,
        text = stringResource(id = GeofenceStrings.continueLabel),
        enabled = enabled,
        onClick = onClick,
        icon = GeofenceResources.continueIcon,
        iconPosition = IconPosition.RIGHT
    )
}
