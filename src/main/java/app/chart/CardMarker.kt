/*
 * Draws a clickable card row that joins the header, body and footer texts into one line with a
 * localized separator between them. Null or empty parts are dropped first, so separators only ever
 * sit between texts that are shown. If all three parts are missing, the row keeps its padding and
 * background but has no text.
 */
package app.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.zalriza.android.smarthome.details.DetailsStrings
import fds.textviews.FdsBody2Regular
import theme.AppTheme

@Composable
fun CardMarker(
    header: String? = null,
    body: String? = null,
    footer: String? = null,
    onClick: () -> Unit = {},
) {
    val lineHeight = 20.dp
    val spacing = 5.dp
    val horizontalPadding = AppTheme.dimensions.cardPadding
    val textColor = AppTheme.colors.markerText
    val separator = stringResource(DetailsStrings.markerSeparator)
    // The modifiers apply in order, so the click area takes in the background and the horizontal
    // padding, and the padding falls inside the rounded background.
    Row(
        modifier = Modifier
            .wrapContentSize()
            .clickable { onClick() }
            .background(AppTheme.colors.cardBackground, RoundedCornerShape(CornerSize(4.dp)))
            .padding(horizontal = horizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(spacing, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With header "A", body null and footer "C", the list is ["A", "C"], which draws A,
        // separator, C.
        val sections = listOfNotNull(header, body, footer)
            .filter { it.isNotEmpty() }
        sections.forEachIndexed { index, line ->
            // Separator between consecutive non-empty sections
            if (index != 0) {
                // Separators and texts share the 20dp height and zero padding, so they line up on
                // one baseline row.
                FdsBody2Regular(
                    text = separator,
                    modifier = Modifier.height(lineHeight),
                    padding = PaddingValues(0.dp),
                    color = textColor,
                )
            }
            FdsBody2Regular(
                text = line,
                modifier = Modifier.height(lineHeight),
                padding = PaddingValues(0.dp),
                color = textColor,
            )
        }
    }
}
