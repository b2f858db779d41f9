/*
 * Draws a decorative image fixed at 450 dp wide, with its height scaled to keep the aspect ratio.
 */
package app.install.instruction

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

@Composable
fun ImageScaledTo450DpWidth(painter: Painter, modifier: Modifier = Modifier) {
    Image(
        painter = painter,
        contentDescription = null,
        modifier = Modifier.width(450.dp).then(modifier),
        contentScale = ContentScale.FillWidth,
    )
}
