/*
 * Holds one composable lambda, created once with the object, which draws the no-heating icon with
 * 10 dp padding and the theme's icon tint, so callers can share a single instance.
 */
package de.zalriza.android.smarthome.details.compose.timer

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.details.R
import theme.AppTheme

internal object TimerNoHeatingContentSingletons {
    /**
     * The null contentDescription means accessibility services treat the icon as decorative.
     */
    val noHeatingContentLambda: @Composable (() -> Unit) = {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_no_heating),
            contentDescription = null,
            modifier = Modifier.padding(10.dp),
            tint = AppTheme.colors.iconTint
        )
    }
}
