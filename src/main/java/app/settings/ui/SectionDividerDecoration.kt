/*
 * Draws thin horizontal lines under preference rows in a RecyclerView. onDraw walks adjacent pairs
 * of attached children. Where both children contain the section container, drawChildDivider paints
 * a two-colour line below the first child, split at that container's right edge. After the loop,
 * drawBottomDivider paints a one-colour line across the last child. getDividerBounds gives each
 * line its vertical span through getBottomWithMargin and dpToPx, and every draw call builds new
 * Paint objects.
 */
package app.settings.ui

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

class SectionDividerDecoration : RecyclerView.ItemDecoration() {
    private fun createPaint(resources: Resources, @ColorRes colorResId: Int): Paint {
        return Paint().apply {
            color = ResourcesCompat.getColor(resources, colorResId, null)
        }
    }

    private fun drawBottomDivider(c: Canvas, parent: RecyclerView, lastChild: View) {
        // Passing true pulls the line up by 1dp, so it lies inside the last child's bottom edge
        // instead of below it.
        val (top, bottom) = getDividerBounds(lastChild, true)
        val right = parent.width.toFloat()
        val paint = createPaint(parent.resources, ColorResourceIds.thirdColorId)
        c.drawRect(0f, top, right, bottom, paint)
    }

    private fun drawChildDivider(c: Canvas, parent: RecyclerView, currentChild: View) {
        // Returns without drawing when the child has no section container.
        val sectionContainer = currentChild.findViewById<LinearLayout>(IdRes.sectionContainer) ?: return

        val (top, bottom) = getDividerBounds(currentChild, false)

        // The divider is split at the right edge of the section container
        val splitX = if (sectionContainer.width > 0) {
            sectionContainer.right.toFloat()
        } else {
            // If the container has not been measured yet (width 0), the split point falls back to
            // the margin dimension.
            parent.resources.getDimension(DimenResourceIds.marginDimenId)
        }

        val leftPaint = createPaint(parent.resources, ColorResourceIds.fourthColorId)
        val rightPaint = createPaint(parent.resources, ColorResourceIds.thirdColorId)
        c.drawRect(0f, top, splitX, bottom, leftPaint)
        c.drawRect(splitX, top, parent.width.toFloat(), bottom, rightPaint)
    }

    private fun getBottomWithMargin(view: View, isLastChild: Boolean): Float {
        // Returns -1f when the layout params are not RecyclerView's, so the line then starts just
        // above the top of the canvas.
        val lp = view.layoutParams as? RecyclerView.LayoutParams ?: return -1f

        val y = view.bottom.toFloat() + lp.bottomMargin
        // With bottom 200px, no margin and a density of 2, 1dp is 2px. A last child gets top 198
        // and bottom 200; any other child gets 200 and 202.
        return if (isLastChild) y - dpToPx(1f) else y
    }

    private fun getDividerBounds(view: View, isLastChild: Boolean): Pair<Float, Float> {
        val top = getBottomWithMargin(view, isLastChild)
        val bottom = top + dpToPx(1f)
        return top to bottom
    }

    private fun hasDividerView(view: View): Boolean {
        return view.findViewById<View>(IdRes.sectionContainer) != null
    }

    /**
     * The dp conversion uses the system display metrics, not the parent's resources.
     */
    private fun dpToPx(dp: Float): Float =
        TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // The loop stops one short of the last child so that view2 always exists; with fewer than
        // two children it does not run.
        for (i in 0 until parent.childCount - 1) {
            val view = parent.getChildAt(i)
            // A child without an adapter position ends the whole onDraw, so the bottom divider is
            // skipped as well.
            if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
                return
            }

            val view2 = parent.getChildAt(i + 1)
            if (parent.getChildAdapterPosition(view2) == RecyclerView.NO_POSITION) {
                return
            }

            if (hasDividerView(view) && hasDividerView(view2)) {
                drawChildDivider(c, parent, view)
            }
        }

        // The last attached child gets the bottom line whether or not it has a section container;
        // an empty list draws nothing.
        val lastChild = parent.children.lastOrNull() ?: return
        drawBottomDivider(c, parent, lastChild)
    }
}
