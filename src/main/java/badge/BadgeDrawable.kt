/*
 * Draws a badge: an optional background image centred in the drawable's bounds, with a text string
 * centred over it. The background resource is turned into a bitmap once, at construction. The text
 * is measured and drawn again on every draw call, using the supplied paint. Alpha and colour
 * filter changes reach only the text paint, so the background bitmap always draws unchanged.
 */
package badge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.core.content.ContextCompat
import de.zalriza.android.adc.molecules.ColorRes

open class BadgeDrawable(
        context: Context,
        private val text: String,
        backgroundImg: Int?,
        private val textPaint: Paint = createPaint(context)
) : Drawable() {
    /**
     * This is null when no resource id is passed or the lookup returns null, and draw then skips
     * the background.
     */
    private val backgroundBitmap = backgroundImg?.let {
        ContextCompat.getDrawable(context, it)?.toBitmap()
    }

    companion object {
        fun createPaint(context: Context) : Paint {
            return Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ContextCompat.getColor(context, ColorRes.badgeDefault)
                textSize =  TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    12F,
                    context.resources.displayMetrics
                )
                textAlign = Paint.Align.CENTER
            }
        }
    }

    // Non-bitmap drawables are rendered onto a new bitmap of their intrinsic size.
    private fun Drawable.toBitmap() : Bitmap?
    {
        if (this is BitmapDrawable)
        {
            return this.bitmap
        }
        val bitmap = Bitmap.createBitmap(this.intrinsicWidth,
                this.intrinsicHeight, Bitmap.Config.ARGB_8888)
        with(Canvas(bitmap)) {
            // This setBounds belongs to the drawable, since Canvas has none, and width and height
            // come from the canvas, so the bounds equal the intrinsic size.
            setBounds(0, 0, width, height)
            this@toBitmap.draw(this)
        }
        return bitmap
    }

    override fun draw(canvas: Canvas) {
        // The offsets put the bitmap's centre on the bounds' centre, and bitmap.width / 2 is
        // integer division, so a width of 25 shifts by 12.
        backgroundBitmap?.let { bitmap ->
            canvas.drawBitmap(bitmap, bounds.exactCenterX() - (bitmap.width / 2),
                    bounds.exactCenterY() - (bitmap.height / 2), null)
        }
        with(Rect())
        {
            // The text y coordinate is a baseline, so adding half the measured text height lowers
            // the glyphs to sit about centred; a centre y of 20 and text height 9 give baseline
            // 24.5.
            textPaint.getTextBounds(text, 0, text.length, this)
            canvas.drawText(text, 0, text.length,
                    bounds.exactCenterX(),
                    bounds.exactCenterY() + height()/2f,
                    textPaint)
        }
    }


    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        // This is always translucent, because the text and background leave transparent pixels.
        return PixelFormat.TRANSLUCENT
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
    }
}
