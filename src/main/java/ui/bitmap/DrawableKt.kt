/*
 * Renders a drawable into a bitmap of the requested size and config, defaulting to its intrinsic
 * size.
 */
package ui.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap {
    if (this is BitmapDrawable) {
        if (bitmap == null) throw IllegalArgumentException("bitmap is null")
        // A BitmapDrawable whose bitmap already has the wanted config is returned as is or scaled
        // with filtering instead of redrawn, so the result may be the drawable's own bitmap.
        if (config == null || bitmap.config == config) {
            // Fast path
            if (width == bitmap.width && height == bitmap.height) return bitmap
            return Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }
    // Bounds are saved and restored because draw uses them, so the drawable keeps its size after
    // being drawn here.
    val oldBounds = bounds
    val oldLeft = oldBounds.left
    val oldTop = oldBounds.top
    val oldRight = oldBounds.right
    val oldBottom = oldBounds.bottom
    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))
    setBounds(oldLeft, oldTop, oldRight, oldBottom)
    return bitmap
}
