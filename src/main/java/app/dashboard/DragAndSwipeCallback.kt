/*
 * An ItemTouchHelper callback that reorders dashboard items by drag and hands each move to
 * DashboardAdapter. Dragging must be started from code because long press is off, and swipe
 * directions are zero, so a swipe never moves an item. Three flags carry state between callbacks:
 * the first onChildDraw of a drag enlarges and raises the item and turns edit mode on. clearView
 * then marks the item for a reset on the next draw, turns edit mode off, and saves the order only
 * if onMove ran during the drag.
 */
package app.dashboard

import android.graphics.Canvas
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dashboard.adapter.DashboardAdapter
import app.dashboard.adapter2.BindingViewHolder

/**
 * Implementation of [ItemTouchHelper.Callback] supporting dragging items in a
 * [androidx.recyclerview.widget.RecyclerView] adapter.
 *
 * @param swipeRefreshLayout An optional [SwipeRefreshLayout] to be disabled while an item is
 * being dragged by the user.
 */
internal class DragAndSwipeCallback(private val swipeRefreshLayout: SwipeRefreshLayout?)
    : ItemTouchHelper.Callback() {

    /**
     * True when the next onChildDraw should enlarge the item; it is reset to true once the item
     * has been shrunk again.
     */
    private var raised = true
    /**
     * Set by clearView so that the next onChildDraw puts scale and elevation back to normal.
     */
    private var clearPending = false
    /**
     * Records that at least one onMove succeeded, so clearView saves the order only when it
     * changed.
     */
    private var moved = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        // Pull-to-refresh is turned off only during a drag and back on for any other state,
        // including idle.
        val enabled = actionState != ItemTouchHelper.ACTION_STATE_DRAG
        swipeRefreshLayout?.isEnabled = enabled
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // NOOP
    }

    /**
     * A BindingViewHolder gets 0, which means it can be neither dragged nor swiped; all others get
     * four drag directions and swipe flags of 0.
     */
    override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Allow dragging the item in all four directions, unless it is a BindingViewHolder.
        return if (viewHolder !is BindingViewHolder) makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
            0
        )
        else
            0
    }

    override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
    ): Boolean {
        // Don't move the item onto a BindingViewHolder.
        if (target is BindingViewHolder) return false

        moved = true

        // Both positions come from the adapter, for example 2 and 3 when an item is dragged down
        // by one row.
        val initialPosition = viewHolder.bindingAdapterPosition
        val targetPosition = target.bindingAdapterPosition
        val adapter = recyclerView.adapter as DashboardAdapter?
        adapter?.moveItem(initialPosition, targetPosition)
        return true
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // The scale and elevation are set directly on the view, so the item jumps to 105% size and
        // 10 units of elevation on the first frame.
        if (raised) {
            val animator = viewHolder.itemView.animate()

            viewHolder.itemView.apply {
                scaleX = 1.05f
                scaleY = 1.05f
                translationZ = 10f
            }

            animator.start()
            raised = false

            val adapter = recyclerView.adapter as DashboardAdapter?
            adapter?.setEditMode(true)
        }

        // On the draw after clearView, raised is already false, so only this block runs and raised
        // becomes true again for the next drag.
        if (clearPending) {
            val animator = viewHolder.itemView.animate()

            viewHolder.itemView.apply {
                scaleX = 1f
                scaleY = 1f
                translationZ = 0f
            }

            animator.start()
            raised = true
            clearPending = false
        }

        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // The reset is deferred to onChildDraw; this callback only sets the flag.
        clearPending = true
        val adapter = (recyclerView.adapter as DashboardAdapter?)
        adapter?.setEditMode(false)

        // Skips saving when the item was picked up and put down without changing place.
        if (moved) {
            adapter?.saveOrder()
            moved = false
        }
    }
}
