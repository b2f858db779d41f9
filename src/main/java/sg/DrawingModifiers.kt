package sg

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.x0_2
import androidx.compose.ui.graphics.x_2

import q2.c_2
import q2.f_2

/**
 * Wraps the content in its own graphics layer and draws with the brush inside it.
 */
fun Modifier.drawWithBrush(brush: Brush): Modifier {
    return this.graphicsLayer(compositingStrategy = x0_2.a.c()).drawWithContent { drawContent(brush, this) }
}

private fun drawContent(brush: Brush, scope: c_2) = with(scope) {
    // n2 runs before the brush call, so the brush drawing comes after it.
    n2()
    f_2.e1(this, brush, 0L, 0L, 0f, null, null, x_2.a.i(), 62, null)
}
