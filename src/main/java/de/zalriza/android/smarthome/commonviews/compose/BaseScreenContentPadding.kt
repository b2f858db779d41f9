/*
 * Holds the four edge paddings of BaseScreen as Dp values.
 */
package de.zalriza.android.smarthome.commonviews.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

/**
 * Content padding of BaseScreen.
 */
data class BaseScreenContentPadding(
    val start: Dp,
    val end: Dp,
    val top: Dp,
    val bottom: Dp,
) {
    /**
     * Converts to Compose PaddingValues, where start and end follow the layout direction.
     */
    fun toPaddingValues() =
        PaddingValues(start = start, top = top, end = end, bottom = bottom)
}
