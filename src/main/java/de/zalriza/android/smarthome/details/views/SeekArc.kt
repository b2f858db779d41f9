/*
 * Draws a 270° ring that is open at the bottom. A grey track runs clockwise from 135° round to
 * 45°, and an orange arc over it sweeps the share of progress within min..max. Each setter redraws
 * the view, and onMeasure makes it square from the width.
 */
package de.zalriza.android.smarthome.details.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The thermostat's temperature arc (written from its layout thermostat_control and its binding): an
 * open ring from [min] to [max] whose filled part shows [progress]. As wide as it is tall.
 */
class SeekArc @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var max: Int = 100
        set(value) { field = value; invalidate() }
    var min: Int = 0
        set(value) { field = value; invalidate() }
    var progress: Int = 0
        set(value) { field = value; invalidate() }

    private val stroke = 12 * resources.displayMetrics.density
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.LTGRAY }
    private val fill = Paint(track).apply { color = Color.rgb(0xE6, 0x5C, 0x00) }
    private val bounds = RectF()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, width)
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is centred on the oval, so insetting the bounds by a full stroke width keeps
        // the whole stroke inside the view.
        bounds.set(stroke, stroke, width - stroke, height - stroke)
        canvas.drawArc(bounds, START, SWEEP, false, track)
        // For example, min 16, max 56 and progress 36 give a range of 40 and a sweep of 270 × 20 /
        // 40 = 135°. The range is kept at least 1 and progress is clamped to it, so the arc stays
        // within 0..270°.
        val range = (max - min).coerceAtLeast(1)
        canvas.drawArc(bounds, START, SWEEP * (progress - min).coerceIn(0, range) / range, false, fill)
    }

    private companion object {
        const val START = 135f
        const val SWEEP = 270f
    }
}
