/*
 * Compact version of the toggle container: one full-width tappable row with a 28 by 36 dp icon, a
 * themed spacer and caller content, and no title or subtitle. A tap calls onCheckedChange with the
 * negation of checked, so the caller owns the state.
 */
package app.ui.controls

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.icon.controlIconColorFilter
import app.ui.icon.controlIconStyle
import app.ui.theme.AppTheme

@Composable
fun ControlContainerSmall(
    checked: Boolean,
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    highlighted: Boolean = false,
    enabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
    content: @Composable () -> Unit
) {
    // Only fillMaxWidth is added to the caller's modifier here, while the large container also
    // adds start padding.
    Column(
        modifier = Modifier
            .clickable(enabled = enabled) { onCheckedChange(!checked) }
            .then(modifier.fillMaxWidth())
    ) {
        Row(
            modifier = Modifier.padding(vertical = AppTheme.dimens.verticalPadding).fillMaxWidth(),
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                modifier = Modifier.size(
                    width = 28.dp,
                    height = 36.dp
                ).controlIconStyle(highlighted, enabled),
                painter = painterResource(iconRes),
                colorFilter = controlIconColorFilter(highlighted, enabled),
                contentDescription = null
            )
            // The spacer separates the icon from the content; the large container has none, so
            // there the content sits directly beside its icon.
            Spacer(modifier = Modifier.width(AppTheme.dimens.iconSpacing))
            content()
        }
    }
}
