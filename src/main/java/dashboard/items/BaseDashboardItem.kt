/*
 * Draws the shared frame of a Compose dashboard tile and calls the caller's content inside it,
 * below the text lines. The tile's height scales a fixed base height, taps anywhere inside the
 * card's padding go to onClick, and a null text argument drops its line.
 */
package dashboard.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp

/**
 * A dashboard tile drawn in Compose: the device name, an alert icon, the summary and state lines,
 * then the tile's own content. A device with an error is shown dimmed; [isFavorite] marks the name.
 */
@Composable
fun BaseDashboardItem(
    onClick: () -> Unit,
    stateText: String?,
    allText: String?,
    mainText: String?,
    alertResource: Int?,
    heightScaleFactor: Float,
    hasError: Boolean?,
    isFavorite: Boolean?,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Height is the base of 136 dp times heightScaleFactor, for example 1.5 gives 204 dp. The 4 dp
    // padding comes before clickable, so that margin does not react to taps.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .height((TILE_HEIGHT_DP * heightScaleFactor).dp)
            .padding(4.dp)
            .clickable(onClick = onClick)
    ) {
        // Only an explicit true dims the content to half opacity; null is drawn like false.
        Column(modifier = Modifier.padding(12.dp).alpha(if (hasError == true) 0.5f else 1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A favourite gets " !" appended to the name, and a null name shows as empty text
                // rather than being dropped.
                Text(
                    text = if (isFavorite == true) "${mainText.orEmpty()} !" else mainText.orEmpty(),
                    style = MaterialTheme.typography.titleMedium,
                    modifier = Modifier.weight(1f)
                )
                if (alertResource != null) {
                    // The state text doubles as the icon's content description, so screen readers
                    // announce the state.
                    Image(ImageVector.vectorResource(alertResource), contentDescription = stateText)
                }
            }
            // Summary and state lines are drawn only when their text is non-null, so a tile
            // without them is shorter inside the same fixed height.
            allText?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
            stateText?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            content()
        }
    }
}

private const val TILE_HEIGHT_DP = 136f
