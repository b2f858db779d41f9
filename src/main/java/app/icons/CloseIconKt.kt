/*
 * Exposes a Close ImageVector as an extension property on b_2.a_2. It is built on first read and
 * kept in a file-level variable.
 */
package app.icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.o_2
import r3.i_2
import w1.b_2

// Built once on first access, then reused.
private var closeIcon: ImageVector? = null

public val b_2.a_2.Close: ImageVector
        get() {
    val current = closeIcon
    if (current != null) return current
        // The viewport is 24 by 24 and every path coordinate lies between 5 and 19, leaving a
        // 5-unit margin. Stroke is passed as null, so only the solid fill draws.
        val icon = ImageVector.Builder("Filled.Close", i_2.s(24F),
                i_2.s(24F), 24F, 24F, autoMirror = false).addPath(
                PathBuilder().h(19F, 6.41F).f(17.59F, 5.0F).f(12F, 10.59F).f(6.41F,
                        5.0F).f(5.0F, 6.41F).f(10.59F, 12F).f(5.0F, 17.59F).f(6.41F,
                        19F).f(12F, 13.41F).f(17.59F, 19F).f(19F, 17.59F).f(13.41F,
                        12F).a().c(),
                o_2.a(), "", SolidColor(Color.b.a()), 1.0F, null, 1.0F, 1.0F,
                StrokeCap.a.a(), StrokeJoin.a.a(), 1.0F).f()
    // Without this store, every read would rebuild the vector and return a new instance.
    closeIcon = icon
    return icon
            }
