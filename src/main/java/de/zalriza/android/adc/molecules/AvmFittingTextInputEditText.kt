/*
 * An edit text that, on its first measure with a nonzero width, lowers its text size one sp at a
 * time until the hint's drawn width fits the room left after padding and compound drawables. A
 * Paint with the view's typeface measures the hint at each candidate size. Once a measure pass
 * with a nonzero width has run this, later measures do not fit again. A pass that finds no usable
 * room leaves the fit to be tried on a later measure.
 */
package de.zalriza.android.adc.molecules

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import androidx.core.widget.TextViewCompat
import com.google.android.material.textfield.TextInputEditText
import kotlin.math.roundToInt
import androidx.core.util.TypedValueCompat

/**
 * A [TextInputEditText] that automatically shrinks its text size until its hint text fits
 * within the available width.
 *
 * The minimum text size is 12sp divided by the font scale of the device settings.
 */
class AvmFittingTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    private val textBounds = Rect()
    private var paint = Paint().apply { typeface = this@AvmFittingTextInputEditText.typeface }
    private val fontScale = getFontScale()

    /**
     * At font scale 1.5 the floor is 12 / 1.5 = 8.
     */
    private val minTextSize = 12f / fontScale
    private var fitted = false

    private fun fitTextToWidth(editTextFieldWidth: Int) {
        val text = this.hint.toString()
        textSize = pxToSp(textSize) * fontScale
        paint.textSize = textSize
        paint.getTextBounds(text, 0, text.length, textBounds)
        while (textBounds.width() > editTextFieldWidth) {
            val size = pxToSp(textSize)

            // At the floor the size is set to that floor and the loop stops, even if the hint
            // still overflows.
            if (size <= minTextSize) {
                textSize = minTextSize
                return
            }

            textSize = size - 1
            paint.textSize = textSize
            paint.getTextBounds(text, 0, text.length, textBounds)
        }
    }

    private fun getAvailableWidth(): Int {
        val drawables = TextViewCompat.getCompoundDrawablesRelative(this)

        val startDrawableWidth = drawables[DRAWABLE_START_INDEX]?.bounds?.width() ?: 0
        val endDrawableWidth = drawables[DRAWABLE_END_INDEX]?.bounds?.width() ?: 0

        val drawableWidth = (startDrawableWidth + endDrawableWidth).times(fontScale)
        val paddingWidth = (paddingStart + paddingEnd).times(fontScale)

        val width = width

        return width - paddingWidth.roundToInt() - drawableWidth.roundToInt()
    }

    private fun pxToSp(px: Float): Float {
        return TypedValueCompat.pxToSp(
            px,
            context.resources.displayMetrics
        ).roundToInt().toFloat()
    }

    private fun tryFit(): Boolean {
        val availableWidth = getAvailableWidth()

        // Room of zero or less, such as padding wider than the view, reports no fit, so onMeasure
        // tries again on a later pass.
        if(availableWidth > 0) {
            fitTextToWidth(availableWidth)

            return true
        }

        return false
    }

    private fun getFontScale(): Float {
        return context.resources.configuration.fontScale
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // width is only nonzero after a layout. When this branch runs, the second super.onMeasure
        // call is skipped whatever tryFit returns.
        if(!fitted && width > 0) {
            fitted = tryFit()
            return
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private const val DRAWABLE_START_INDEX = 0
        private const val DRAWABLE_END_INDEX = 2
    }
}
