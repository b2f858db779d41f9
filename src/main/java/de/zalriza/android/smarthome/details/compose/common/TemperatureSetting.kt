/*
 * Draws one temperature row: a colored bar, a label with an optional setpoint line, the current
 * value shown as an image or as text, and an increase/decrease stepper.
 * ThermostatTemperatureMapper turns the measured temperature into a display object, and that
 * object's color, image and text drive both the bar and the shown value. When temperature is null
 * there is no display object, so neutral fallbacks are used instead. A non-null setpoint reveals
 * the setpoint subtitle and switches the value to the accent color. Every parameter has a default,
 * and the stepper callbacks are passed through unchanged.
 */
package de.zalriza.android.smarthome.details.compose.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.commonviews.compose.IconStepper
import de.zalriza.android.smarthome.details.DetailsStrings
import de.zalriza.android.smarthome.details.IconResources
import fds.textviews.FdsH3Regular
import fds.textviews.TextBody
import textviews.TextColors
import textviews.TextSubtitle
import theme.AppTheme
import app.thermostat2.ThermostatTemperatureMapper

@Composable
fun TemperatureSetting(
    label: String = "",
    temperature: Float? = null,
    setpoint: Float? = null,
    highlighted: Boolean? = true,
    enabled: Boolean? = true,
    onIncrease: () -> Unit = {},
    onDecrease: () -> Unit = {}
) {
    Row(
        modifier = Modifier.padding(end = AppTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val context = LocalContext.current

        // The mapper runs only when temperature is non-null; otherwise temperatureDisplay stays
        // null and every later use of it falls back.
        val temperatureDisplay = temperature?.let {
            ThermostatTemperatureMapper.createDisplay(
                context = context,
                temperature = temperature
            )
        }
        // The color resource id is resolved through the Android context; if there is no
        // temperature or the mapper gives no color, the bar uses onSurface instead.
        val temperatureColor = temperatureDisplay?.colorResource?.let {
            Color(context.getColor(it))
        }
            ?: AppTheme.colors.onSurface
        Box(
            modifier = Modifier
                .background(temperatureColor)
                .width(16.dp)
                .height(62.dp)
                .fillMaxHeight()
        )
        Column(modifier = Modifier.padding(start = AppTheme.spacing.medium)) {
            TextBody(text = label, padding = PaddingValues(0.dp))
            AnimatedVisibility(visible = setpoint != null) {
                // The text is computed inside the animated block and defaults to an empty string,
                // because this content can still be composed while it animates out after setpoint
                // becomes null.
                val setpointText = setpoint?.let { stringResource(DetailsStrings.temperature, it) }
                TextSubtitle(text = setpointText ?: "", padding = PaddingValues(0.dp))
            }
        }
        // The spacer takes all the free width, pushing the value and the stepper to the end of the
        // row.
        Spacer(modifier = Modifier.weight(1f))
        // An image from the mapper takes precedence over text, and it is tinted with the accent
        // color only while a setpoint exists.
        if (temperatureDisplay?.imageResource != null) {
            Image(
                painter = painterResource(temperatureDisplay.imageResource!!),
                contentDescription = null,
                modifier = Modifier.padding(end = AppTheme.spacing.large),
                colorFilter = if (setpoint != null) ColorFilter.tint(AppTheme.colors.accent) else null
            )
        } else {
            // Example: a null temperature gives no display object, so the text is "--"; with
            // setpoint also null it uses the inactive color, and with a setpoint it uses the
            // accent color.
            FdsH3Regular(
                text = temperatureDisplay?.temperatureString ?: "--",
                modifier = Modifier.padding(end = AppTheme.spacing.large),
                dividerEnabled = false,
                paddings = PaddingValues(0.dp),
                color = if (setpoint != null) AppTheme.colors.accent else TextColors.Default.inactiveTextColor
            )
        }
        // Null flags count as disabled: the right button follows highlighted and the left button
        // follows enabled, so each side can be turned off on its own.
        IconStepper(
            IconResources.increase,
            IconResources.decrease,
            onIncrease,
            onDecrease,
            rightEnabled = highlighted ?: false,
            leftEnabled = enabled ?: false
        )
    }
}
