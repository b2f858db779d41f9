/*
 * Positions, shrinks and fades each ViewPager2 page by its offset from the centre. Pages are
 * shifted back by twice itemMargin per page of offset, and the shift is mirrored for right-to-left
 * horizontal layouts. Pages are scaled down to no less than 0.65, and their value texts are faded
 * by that scale.
 */
package ui.details

import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import de.zalriza.android.smarthome.details.ViewIds
import kotlin.math.abs
import kotlin.math.max

class PagerMarginTransformer(
    private val itemMargin: Int
) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Assumes the page sits in ViewPager2's inner RecyclerView, so the page's grandparent is
        // the pager.
        val pager = page.parent.parent as ViewPager2
        val offset = -itemMargin * 2 * position
        if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            if (ViewCompat.getLayoutDirection(pager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                page.translationX = -offset
            } else {
                page.translationX = offset
            }
        } else {
            page.translationY = offset
        }

        val scale = max(0.65f, 1 - abs(position))
        page.scaleX = scale
        page.scaleY = scale

        // The value texts fade in towards the centre, the full value fades in towards the edges
        val alpha = 1 - abs(position)
        // Maps scale 0.65..1 onto 0..1; position 0.2 gives scale 0.8 and a factor of about 0.43.
        val factor = (scale - 0.65f) * (1f / (1f - 0.65f))
        val mainValueView = page.findViewById<TextView>(ViewIds.mainValue)
        val unitView = page.findViewById<TextView>(ViewIds.unitSuffix)
        val temperatureView = page.findViewById<TextView>(ViewIds.temperature)
        val fullValue = page.findViewById<TextView>(ViewIds.fullValue)

        mainValueView.alpha = factor
        unitView.alpha = factor
        temperatureView.alpha = factor
        fullValue.alpha = 1 - alpha
    }

    companion object
}
