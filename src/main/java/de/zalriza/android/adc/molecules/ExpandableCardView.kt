package de.zalriza.android.adc.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView

/**
 * A [CardView] that shows the child tagged with 'visibleWhenExpanded' only
 * while it is expanded, and adjusts its own margins to the expanded state.
 */
class ExpandableCardView(context: Context, attributeSet: AttributeSet) : CardView(context, attributeSet) {
    private var expanded = false
    private var expandableView: View? = null

    private var marginTop = 0
    private var marginBottom = 0

    private fun computeMargins(context: Context) {
        val scale = context.resources.displayMetrics.density

        // At a density of 2, the collapsed state gives a top margin of 16 px and a bottom margin
        // of 0; the expanded state reverses them.
        marginTop = ((if(expanded) 0 else 8) * scale).toInt()
        marginBottom = ((if(expanded) 8 else 0) * scale).toInt()
    }

    private fun applyExpandedState() {
        // The lookup is repeated until a tagged child exists, since children may be added after
        // inflation.
        if(expandableView == null) {
            // We don't have a view to work with? Let's find one.
            expandableView = findViewWithTag(TAG_EXPANDED_VISIBLE)
        }

        val context: Context = context

        computeMargins(context)

        if(expandableView != null) {
            // Apply the card margins for the current expanded state.
            if (layoutParams != null) {
                // The cast throws if the parent's layout params lack margins.
                val lp = layoutParams as ViewGroup.MarginLayoutParams
                // The first and third arguments are left and right, so the side margins are kept
                // as they are.
                lp.setMargins(lp.leftMargin, marginTop, lp.rightMargin, marginBottom)

                requestLayout()
            }

            // Control visibility based on current expanded state.
            expandableView?.visibility = if (expanded) View.VISIBLE else View.GONE
        }
    }

    /**
     * Children are only present once inflation is finished, so the tagged view can be found here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        applyExpandedState()
    }

    fun setExpanded(value: Boolean) {
        expanded = value

        applyExpandedState()
    }

    companion object {
        const val TAG_EXPANDED_VISIBLE = "visibleWhenExpanded"
    }

    init {
        computeMargins(context)
    }
}
