package text.layout

import android.graphics.Paint
import android.graphics.Rect
import android.text.Spanned
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Utility object to measure the bounds of a [CharSequence], applying
 * [MetricAffectingSpan]s segment by segment.
 */
internal object TextWidthMeasurer {
    /**
     * Segments are laid side by side, so the width adds up instead of taking the wider one. The
     * top and bottom grow to cover both. For example, widths 10 and 15 give a right edge 25
     * further on from the start.
     */
    private fun unionRect(dest: Rect, src: Rect) {
        val widthTo = dest.right + src.width()
        dest.right = widthTo
        dest.top = minOf(dest.top, src.top)
        dest.bottom = maxOf(dest.bottom, src.bottom)
    }

    private fun measureSegment(paint: Paint, text: CharSequence, start: Int, end: Int, out: Rect) {
        TextBoundsMeasurer.measure(paint, text, start, end, out)
    }

    /**
     * Measure text that contains [`MetricAffectingSpan`]s. Falls back to the
     * plain Paint measurement when no such spans are in the range.
     */
    fun measureStyledText(
        textPaint: TextPaint,
        text: CharSequence,
        start: Int,
        end: Int
    ): Rect {
        // Without metric-affecting spans in the range, one plain measurement covers the whole
        // range.
        if (text !is Spanned ||
            !SpanQueries.hasSpanInRange(text, MetricAffectingSpan::class.java, start, end)
        ) {
            return measurePlainText(textPaint, text, start, end)
        }

        val result = Rect()
        val tmp = Rect()
        // A scratch paint is reset from the caller's paint for each segment, so styles from one
        // segment never leak into the next.
        val workPaint = TextPaint()

        var segmentStart = start
        while (segmentStart < end) {
            // Each segment runs up to the next point where a metric-affecting span begins or ends,
            // so every span applies uniformly within the segment.
            val segmentEnd = text.nextSpanTransition(
                segmentStart, end,
                MetricAffectingSpan::class.java
            )
            val spans = text.getSpans(
                segmentStart, segmentEnd, MetricAffectingSpan::class.java
            )
            workPaint.set(textPaint)
            for (span in spans) {
                // Zero-length spans are skipped so they do not change how the segment is measured.
                if (text.getSpanStart(span) != text.getSpanEnd(span)) {
                    span.updateMeasureState(workPaint)
                }
            }
            measureSegment(
                workPaint, text, segmentStart, segmentEnd, tmp
            )
            unionRect(result, tmp)
            segmentStart = segmentEnd
        }

        return result
    }

    /**
     * Measures the text without applying any spans and returns the
     * resulting bounding box.
     */
    fun measurePlainText(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int
    ): Rect {
        val unionRect = Rect()
        measureSegment(paint, text, start, end, unionRect)
        return unionRect
    }

}
