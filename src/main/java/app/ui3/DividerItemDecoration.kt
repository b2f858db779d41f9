/*
 * Draws a drawable as dividers between RecyclerView rows. getItemOffsets reserves the divider's
 * intrinsic height above every row but the first, and below the last. onDraw paints depending on
 * each row's view type. Type 0 rows get full-width lines above and below, but none above position
 * 0 and none below the last. Type 1 rows get a line indented 150 px from the left. Other types
 * draw nothing.
 */
package app.ui3

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Horizontal divider among items.
 *
 * @param divider Drawable for item separation
 */
class DividerItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildAdapterPosition(view)
        if (position != 0) {
            outRect.top = divider.intrinsicHeight
        }
        // Extra bottom gap when the item's adapter position is the last one, compared
        // against the adapter item count rather than the laid-out child count.
        if (position == state.itemCount - 1) {
            outRect.bottom = divider.intrinsicHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // Requires an adapter; the !! throws if none is set.
        val childCount = parent.adapter?.itemCount!!
        for (i in 0 until childCount) {
            // The bound is the adapter count, but only laid-out children exist, so getChildAt
            // returns null past them and ends the loop.
            val child = parent.getChildAt(i) ?: break
            val position = parent.getChildAdapterPosition(child)
            val type = parent.adapter!!.getItemViewType(position)
            when (type) {
                0 -> {
                    if (position == 0) {
                        drawBelowChild(canvas, parent, child)
                    } else if (position == childCount - 1) {
                        // last entry: divider above only
                        drawAboveChild(canvas, parent, child)
                    } else {
                        drawAboveChild(canvas, parent, child)
                        drawBelowChild(canvas, parent, child)
                    }
                }
                1 -> {
                    // Example with types [0,1,1]: row 1 follows a type 0 row, whose lower line
                    // already separates the two, so nothing is drawn. Row 2 follows a type 1 row
                    // and gets the indented line.
                    if (position != 0 && parent.adapter!!.getItemViewType(position - 1) != 0) {
                        drawIndentedAboveChild(canvas, parent, child)
                    }
                }
            }
        }
    }

    private fun drawAboveChild(canvas: Canvas, parent: RecyclerView, child: View) {
        val top: Int = child.top - divider.intrinsicHeight
        val bottom: Int = child.top
        divider.setBounds(
            0, top, parent.width, bottom
        )
        divider.draw(canvas)
    }

    private fun drawIndentedAboveChild(canvas: Canvas, parent: RecyclerView, child: View) {
        val top: Int = child.top - divider.intrinsicHeight
        val bottom: Int = child.top
        divider.setBounds(
            150, top, parent.width, bottom
        )
        divider.draw(canvas)
    }

    private fun drawBelowChild(canvas: Canvas, parent: RecyclerView, child: View) {
        val top: Int = child.bottom
        val bottom: Int = child.bottom + divider.intrinsicHeight
        divider.setBounds(0, top, parent.width, bottom)
        divider.draw(canvas)
    }
}
