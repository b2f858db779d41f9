/*
 * Holds one reusable composable lambda that draws the timer action icon with 10 dp padding, tinted
 * with the theme icon colour, with no content description.
 */
package de.zalriza.android.smarthome.details.compose.timer

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.details.IconResources
import theme.AppTheme

private object TimerHolidayContentSingletons {
    /**
     * Because this lambda is a property of an object, it is created once and the same instance is
     * handed to every caller.
     */
    val contentLambda: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = IconResources.timerActionIcon),
            contentDescription = null,
            modifier = Modifier.padding(10.dp),
            tint = AppTheme.colors.icon,
        )
    }
}
