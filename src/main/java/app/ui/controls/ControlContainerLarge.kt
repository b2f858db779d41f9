/*
 * Lays out a full-width tappable container: a row with a tinted icon and caller content, and below
 * it a title and an optional subtitle. A tap anywhere in the container calls onCheckedChange with
 * the negation of checked. The component holds no state, so the caller must pass the new value
 * back in as checked before the toggle shows it. Disabled blocks clicks and also switches the icon
 * and text colours.
 */
package app.ui.controls

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.icon.controlIconColorFilter
import app.ui.icon.controlIconStyle
import app.ui.theme.AppTheme
import fds.textviews.FdsBody2SemiBold
import fds.textviews.FdsCaptionRegular
import fds.textviews.FdsTextViewUtils

@Composable
fun ControlContainerLarge(
    text: String,
    @DrawableRes iconRes: Int,
    checked: Boolean,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
    subText: String? = null,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
    content: @Composable () -> Unit
) {
    // clickable comes before the caller's modifier and padding, so the padded area is inside the
    // touch target.
    Column(
        modifier = Modifier
            .clickable(enabled = enabled) { onCheckedChange(!checked) }
            .then(modifier.padding(start = AppTheme.dimens.horizontalPadding).fillMaxWidth())
    ) {
        Row(
            modifier = Modifier.padding(vertical = AppTheme.dimens.verticalPadding).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start
        ) {
            // contentDescription is null, so accessibility services skip the icon and the text
            // below carries the meaning.
            Image(
                modifier = Modifier.size(28.dp).controlIconStyle(highlighted, enabled),
                painter = painterResource(iconRes),
                colorFilter = controlIconColorFilter(highlighted, enabled),
                contentDescription = null
            )
            content()
        }

        // The caller's modifier applies only to the outer column; the inner column adds end padding.
        Column(
            modifier = Modifier.padding(end = AppTheme.dimens.horizontalPadding)
        ) {

            // When disabled, the title and subtitle share one colour.
            val textColor = if (enabled) FdsTextViewUtils.Defaults.defaultTextColor() else FdsTextViewUtils.Defaults.disabledTextColor()
            FdsBody2SemiBold(text = text, color = textColor)

            if (subText != null){
                val subTextColor = if (enabled) FdsTextViewUtils.Defaults.subTextColor() else FdsTextViewUtils.Defaults.disabledTextColor()
                FdsCaptionRegular(text = subText, color = subTextColor)
            }

        }
    }
}
