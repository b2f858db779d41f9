/*
 * Shows a unit label in the theme's caption style, in primary text colour unless a colour is
 * passed; the padding is chained after the caller's modifier, so it lies inside anything that
 * modifier sets.
 */
package designsystem

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme.AppTheme

/** A unit beside a value (written from its caller, EnergyMeterMultiReading): caption-sized text. */
@Composable
fun FdsUnitText(text: String, modifier: Modifier = Modifier, padding: PaddingValues = PaddingValues(), color: Color = AppTheme.colors.primaryText) {
    Text(text = text, modifier = modifier.padding(padding), color = color, style = AppTheme.typography.captionRegular)
}
