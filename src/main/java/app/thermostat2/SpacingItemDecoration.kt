/*
 * Gives every RecyclerView item the same fixed offsets on each side, with no special case for the
 * first or last item. Values are used as given, so callers pass pixels.
 */
package app.thermostat2

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration(
    private val spaceLeft: Int = 0,
    private val spaceRight: Int = 0,
    private val spaceTop: Int = 0,
    private val spaceBottom: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = spaceLeft
        outRect.right = spaceRight
        outRect.bottom = spaceBottom
        outRect.top = spaceTop
    }
}
