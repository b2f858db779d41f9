package de.zalriza.fundamentals.timeline.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import de.zalriza.fundamentals.R

import kotlin.math.max

/**
 * <p> RelativeLayout with horizontal padding of half the difference between screen width and timeline width. </p>
 * <p> In order to have a centered view in the timeline the padding is neccessary. </p>
 *
 */
class TimelineContainerLayout(
        context: Context,
        attrs: AttributeSet

) : RelativeLayout(context, attrs) {

    init {
        // Children may draw into the padding area, so content centered in the timeline is not cut
        // off at the edges.
        clipChildren = false
        clipToPadding = false

        // Skipped in the layout editor, where the styled attribute lookup is not performed.
        if (!isInEditMode) {
            val attributes = context.obtainStyledAttributes(attrs, R.styleable.TimelineContainerLayout, 0, 0)
            val totalTimelineWidth = attributes.getDimensionPixelSize(R.styleable.TimelineContainerLayout_totalTimelineWidth, 0)
            // Clamped at zero so a timeline wider than the screen never yields negative padding; a
            // 1080px screen with a 600px timeline gives 240px per side.
            val sidePadding = max((resources.displayMetrics.widthPixels - totalTimelineWidth) / 2, 0)
            setPadding(sidePadding, 0, sidePadding, 0)
            attributes.recycle()
        }
    }
}
