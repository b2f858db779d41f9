package app.dashboard

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws section dividers in the dashboard.
 *
 * @property divider [Drawable] instance representing a divider.
 * @property paddingLeft The left inset for the drawable presented.
 */
internal class SectionDividerDecoration(private val divider: Drawable, private val paddingLeft: Int)
    : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // Don't put any offset for the topmost element.
        if (parent.getChildAdapterPosition(view) == 0) return else outRect.top = divider.intrinsicHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // The divider is drawn below a child, depending on its view type and the following child's.
        val childCount = parent.childCount
        // Stops one before the last child because each divider depends on the next visible child's
        // type.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val offset = parent.getChildAdapterPosition(child)
            val viewType = parent.adapter!!.getItemViewType(offset)
            val followingViewType =
                parent.adapter!!.getItemViewType(parent.getChildAdapterPosition(parent.getChildAt(i + 1)))
            // Items of the same type get a divider between them, except two type 2 items in a row.
            if (viewType != 2 && viewType == followingViewType) { // Between two items of the same view type, other than type 2.
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight
                // The divider starts at paddingLeft and runs to the full parent width, directly
                // below the child's bottom margin.
                divider.setBounds(paddingLeft, top, parent.width, bottom)
                divider.draw(c)
            } else if (viewType == 2 && followingViewType == 1) { // After a type 2 item followed by a type 1 item.
                val params = child.layoutParams as RecyclerView.LayoutParams
                val top = child.bottom + params.bottomMargin
                val bottom = top + divider.intrinsicHeight
                divider.setBounds(paddingLeft, top, parent.width, bottom)
                divider.draw(c)
            }
        }
    }
}
