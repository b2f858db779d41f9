/*
 * Builds a speech-bubble outline in pixels: a rounded rectangle plus a triangle centred
 * horizontally, either above or below it. The triangle's height is taken out of the total size, so
 * the rectangle shrinks by that amount.
 */
package de.zalriza.android.smarthome.details.views.schedulering.views

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class TriangleShape(private val cornerRadius: Float, private val triangleHeight: Float, private val triangleAtTop: Boolean) :
    Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // base width of an equilateral triangle with the given height
        val width = triangleHeight * 2 / kotlin.math.sqrt(3.0).toFloat()
        val path = Path()
        if (triangleAtTop) {
            // The rectangle starts triangleHeight down, leaving the top band for the triangle,
            // whose apex sits at y = 0 in the centre.
            val rect = Rect(0f, triangleHeight, size.width, size.height)
            path.addRoundRect(RoundRect(rect, CornerRadius(cornerRadius, cornerRadius)))
            path.moveTo(x = size.width / 2 - width / 2, y = triangleHeight)
            path.lineTo(x = size.width / 2 + width / 2, y = triangleHeight)
            path.lineTo(x = size.width / 2, y = 0f)
            path.close()
        } else {
            // This mirrors the top case: the rectangle stops triangleHeight short of the bottom,
            // and the apex touches size.height.
            val rect = Rect(0f, 0f, size.width, size.height - triangleHeight)
            path.addRoundRect(RoundRect(rect, CornerRadius(cornerRadius, cornerRadius)))
            path.moveTo(x = size.width / 2 - width / 2, y = size.height - triangleHeight)
            path.lineTo(x = size.width / 2 + width / 2, y = size.height - triangleHeight)
            path.lineTo(x = size.width / 2, y = size.height)
            path.close()
        }
        // A generic outline is needed because the path joins two subpaths, which no rectangle
        // outline can express.
        return Outline.Generic(path)
    }

}
