package sg

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Wraps the content in its own graphics layer and draws with the brush inside it.
 */
fun Modifier.drawWithBrush(brush: Brush): Modifier {
    return this.graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen).drawWithContent { drawContent(brush, this) }
}

private fun drawContent(brush: Brush, scope: ContentDrawScope) = with(scope) {
    // The content is drawn before the brush, so the brush drawing comes after it.
    drawContent()
    drawRect(brush, blendMode = BlendMode.DstIn)
}
