package text.layout

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.MetricAffectingSpan
import text.style.LetterSpacingSpanEm
import text.style.LetterSpacingSpanPx

/**
 * Utility functions for handling spans in text layouts.
 *
 * Provides:
 * - [stripSpans] removes character style spans while keeping metric
 *   affecting spans.
 * - [needsManualSpacing] determines whether the text needs custom
 *   spacing measurements.
 * - [isEnabled] flag for the span handling.
 */
object TextSpanUtils {
    private val enabled = true

    /**
     * Indicates whether the span handling is enabled.
     */
    fun isEnabled(): Boolean = enabled

    /**
     * Returns `true` when the [text] contains letter spacing spans or the
     * [paint] uses letter spacing, and [desiredWidth] is not zero.
     */
    fun needsManualSpacing(desiredWidth: Float, text: CharSequence, paint: TextPaint): Boolean {
        return requiresCustomMeasure(desiredWidth, text, paint)
    }

    /**
     * Removes all `CharacterStyle` spans from [text] except for
     * `MetricAffectingSpan`s.
     */
    fun stripSpans(text: CharSequence): CharSequence = removeNonMetricSpans(text)

    /**
     * Returns true when custom measurement logic is required, i.e. when
     * letter spacing spans are present or the paint has letter spacing.
     */
    private fun requiresCustomMeasure(
        desiredWidth: Float,
        text: CharSequence,
        paint: TextPaint
    ): Boolean {
        // A zero width never needs custom measuring, so the span and paint checks are skipped
        // entirely.
        if (desiredWidth == 0f) return false
        if (text is Spanned) {
            if (
                SpanQueries.hasSpan(text, LetterSpacingSpanPx::class.java) ||
                SpanQueries.hasSpan(text, LetterSpacingSpanEm::class.java)
            ) {
                return true
            }
        }
        // Letter spacing set on the paint needs manual spacing even when the text carries no
        // spacing spans.
        if (paint.letterSpacing != 0f) return true
        return false
    }

    /**
     * Removes all spans from [text] (if it is a `Spanned`) that are not
     * `MetricAffectingSpan`s. Returns the original text when nothing
     * had to be removed.
     */
    private fun removeNonMetricSpans(text: CharSequence): CharSequence {
        if (text !is Spanned) return text
        // Cheap presence check first, so plain or unstyled text is returned without fetching any
        // spans.
        if (!SpanQueries.hasSpan(text, CharacterStyle::class.java)) return text

        val spanned = text
        val spans = spanned.getSpans(0, text.length, CharacterStyle::class.java)
        if (spans.isNullOrEmpty()) return text

        // The copy is made lazily, only once the first non-metric span is found; if every span is
        // metric-affecting, the original text is returned unchanged.
        var rebuilt: SpannableString? = null
        for (span in spans) {
            if (span !is MetricAffectingSpan) {
                if (rebuilt == null) {
                    // Spans are removed from a copy, so the caller's text is never modified.
                    rebuilt = SpannableString(text)
                }
                rebuilt.removeSpan(span)
            }
        }
        return rebuilt ?: text
    }
}
