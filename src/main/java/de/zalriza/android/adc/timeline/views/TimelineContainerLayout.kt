/*
 * Centers a fixed-width timeline list horizontally by padding this RelativeLayout equally on both
 * sides, while letting children draw past that padding.
 */
package de.zalriza.android.adc.timeline.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import resources.Sensor
import kotlin.math.max

class TimelineContainerLayout(
    context: Context,
    attributeSet: AttributeSet,
) :
    RelativeLayout(context, attributeSet) {
    init {
        clipChildren = false
        clipToPadding = false
        if (!isInEditMode) {
            val a = context.obtainStyledAttributes(attributeSet, Sensor.TimelineContainerLayout, 0, 0)
            val listWidth = a.getDimensionPixelSize(Sensor.TimelineContainerLayout_timelineListWidth, 0)
            // Example: a 1080px screen with a 600px list width gives 240px on each side; a list
            // wider than the screen clamps to 0.
            val margin = max((resources.displayMetrics.widthPixels - listWidth) / 2, 0)
            setPadding(margin, 0, margin, 0)
            a.recycle()
        }
    }
}
