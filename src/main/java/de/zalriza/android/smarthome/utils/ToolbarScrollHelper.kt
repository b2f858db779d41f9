/*
 * Maps a vertical scroll offset to toolbar fade values on a 0..255 scale. An offset outside 0..255
 * or an unmeasured toolbar yields full opacity or full progress.
 */
package de.zalriza.android.smarthome.utils

import androidx.appcompat.widget.Toolbar
import kotlin.math.max
import kotlin.math.min

object ToolbarScrollHelper {
    // Alpha (0..255) of the toolbar for the given scroll offset
    fun computeToolbarAlpha(scrollY: Int, toolbar: Toolbar): Int = if (scrollY < 0 || scrollY > 255 || toolbar.height <= 0) 255 else min(max(scrollY * 255 / toolbar.height, 0), 255)

    /**
     * Returns how far alpha exceeds 255 minus dimension: dimension 55 and alpha 230 give 30. Below
     * that threshold the result is 0.
     */
    fun computeOverflowAlpha(dimension: Float, alpha: Int): Float = if (alpha >= 255 - dimension) alpha - (255 - dimension) else 0F

    /**
     * Divides by 255 rather than the toolbar height, e.g. scroll 51 gives 0.2. The height only
     * gates the fallback case.
     */
    fun computeScrollProgress(scrollY: Int, toolbar: Toolbar): Float = if (scrollY < 0 || scrollY > 255 || toolbar.height <= 0) 1F else scrollY / 255F
}
