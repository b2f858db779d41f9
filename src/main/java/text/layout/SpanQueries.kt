package text.layout

import android.text.Spanned

/**
 * Helper functions for checking the presence of a specific span type in
 * [Spanned] text using [Spanned.nextSpanTransition].
 */
internal object SpanQueries {
    /**
     * Returns `true` if the given [spanned] text contains at least one span of
     * type [clazz].
     */
    fun hasSpan(spanned: Spanned, clazz: Class<*>): Boolean {
        // Starting from -1 also catches a span that begins at index 0. If the next transition
        // reaches the length, no span of the type exists.
        return spanned.nextSpanTransition(-1, spanned.length, clazz) != spanned.length
    }

    /**
     * Returns `true` if the given [spanned] text contains at least one span of
     * type [clazz] in the range [startInclusive, endExclusive).
     */
    fun hasSpanInRange(
        spanned: Spanned,
        clazz: Class<*>,
        startInclusive: Int,
        endExclusive: Int
    ): Boolean {
        // Starting one before the range catches a span that begins exactly at startInclusive.
        return spanned.nextSpanTransition(startInclusive - 1, endExclusive, clazz) != endExclusive
    }
}
