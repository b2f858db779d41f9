/*
 * Holds one shared composable lambda that draws a picker title from the temperature picker dialog
 * title string resource.
 */
package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.TemperatureStrings

object PickerDialogSingletons {
    val pickerDialogLambda: @Composable () -> Unit =
        {
            PickerTitle(stringResource(TemperatureStrings.pickerDialogTitle))
        }
}
