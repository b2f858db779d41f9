package de.zalriza.fundamentals.expandablecardview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView

/**
 * Helper class implementing an expandable card view.
 *
 * Use your own ExpandableCardView in your layout to have the desired behaviour.
 *
 * To make use of the library inside your layout, you have to specify the fully-qualified class name: <de.zalriza.fundamentals.expandablecardview.ExpandableCardView ... ></de.zalriza.fundamentals.expandablecardview.ExpandableCardView>.
 *
 * You have to set features for the View you want to be visible when the CardView is expanded: android:tag="visibleWhenExpanded".
 */
class ExpandableCardView(
        context: Context,
        attributeSet: AttributeSet
) : CardView(context, attributeSet) {

    companion object {
        private const val TAG_VISIBLE_WHEN_EXPANDED = "visibleWhenExpanded"
    }


    /**
     * With initial value 'false'.
     *
     * Getting value: 'true' if the CardView is expanded, 'false' otherwise.
     * Setting value: expands/collapses the inner views.
     * @see expanded
     * @see updateViews
     */
    var expanded: Boolean = false
        set(value) {
            field = value
            updateViews()
        }

    private var collapsedMargin: Int = 0
    private var expandedMargin: Int = 0
    private var visibleWhenExpandedView: View? = null

    init {
        calculateMargins(context)
    }

    /**
     * When the CardView is expanded, the top and bottom margin has 8.dp.
     * When the CardView is collapsed, the top and bottom margin has 0.dp.
     *
     * @see updateViews
     * @see context
     */
    private fun calculateMargins(context: Context) {

        val divisionFactor = context.resources.displayMetrics.density

        // Computed from the current state, so margins flip with expanded: 8dp sides and 0dp
        // top/bottom when collapsed, the reverse when expanded. At density 2.0, 8dp gives 16px.
        collapsedMargin = ((if (expanded) 0 else 8) * divisionFactor).toInt()
        expandedMargin = ((if (expanded) 8 else 0) * divisionFactor).toInt()

    }

    /**
     * When the CardView is expanded, the margins for the top and bottom are set, the inner view is visible ({@see android.view.View#VISIBLE}).
     * When the CardView is collapsed, the margins for the top and bottom are set, the inner view is gone ({@see android.view.View#GONE}).
     * @see calculateMargins
     */
    private fun updateViews() {

        // The tagged view is looked up once and cached; a later lookup only runs while nothing has
        // been found yet.
        if (visibleWhenExpandedView == null) {
            visibleWhenExpandedView = findViewWithTag(TAG_VISIBLE_WHEN_EXPANDED)
        }

        // Margins must be recomputed here because they depend on the value of expanded just set.
        calculateMargins(context)

        visibleWhenExpandedView?.let {
            // Layout params are null before the view is attached, so margins can only be applied
            // once a parent has set them.
            if (null != layoutParams) {
                (layoutParams as ViewGroup.MarginLayoutParams)
                        .setMargins(collapsedMargin, expandedMargin, collapsedMargin, expandedMargin)
                requestLayout()
            }

            // If no child carries the tag, nothing changes, neither margins nor visibility.
            it.visibility = if (expanded) VISIBLE else GONE
        }
    }

    /**
     * On try to inflate a XML layout, the first call is to findViewWithTag() to find the specified inner View which tagged as expandable.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Applies the initial collapsed state once the children exist, hiding the tagged view.
        updateViews()
    }
}
