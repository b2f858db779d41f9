/*
 * Feeds a RecyclerView with a list of boxes followed, while a load is running, by one extra
 * progress row. The boxes list and the inProgress flag together decide the item count and view
 * types: the row at index boxes.size is the progress row, and it exists only while inProgress is
 * true. Each method that changes the list or the flag calls the matching notify method, so only
 * the affected rows are redrawn. Taps on a box row are passed to the callback given to the
 * constructor.
 */
package app.boxsearch

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.box.BoxInfo2
import app.boxlogin.binding2.BoxSearchItemBinding
import de.zalriza.android.adc.boxsearch.viewmodel.BoxStatus
import res.BoxSearchLayoutIds

/**
 * onBoxSelected receives the box bound to the tapped row.
 */
class BoxListAdapter(private val onBoxSelected: (BoxInfo2) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val BOX_ITEM_VIEW_TYPE = 0
        private const val LOADING_ITEM_VIEW_TYPE = 1
    }

    /**
     * Order in this list is row order: box i is shown at adapter position i.
     */
    private val boxes = ArrayList<BoxInfo2>()
    private var inProgress = false

    private fun bindBox(holderInterface: RecyclerView.ViewHolder, position: Int) {
        val holder = holderInterface as BoxViewHolder

        val box = boxes[position]
        // The listener captures the box rather than the position, and it is set again each time a
        // recycled holder is rebound.
        holder.binding.root.setOnClickListener {
            onBoxSelected(box)
        }

        holder.binding.setViewModel(BoxStatus(boxInfo = box))
    }

    private fun createBoxViewHolder(parent: ViewGroup): BoxViewHolder {
        val binding = BoxSearchItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BoxViewHolder(binding)
    }

    private fun createProgressViewHolder(parent: ViewGroup): ProgressViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(BoxSearchLayoutIds.progress_bottom_list, parent, false)
        return ProgressViewHolder(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any view type other than the box type gets a progress holder.
            BOX_ITEM_VIEW_TYPE -> createBoxViewHolder(parent)
            else -> createProgressViewHolder(parent)
        }
    }

    fun addBoxes(boxes: Set<BoxInfo2>) {
        // New rows are appended, so they start at the old size; with 3 boxes and 2 added, rows 3
        // and 4 are inserted. A box that is already listed keeps its row.
        val itemInsertionStartingIndex = this.boxes.size
        val newBoxes = boxes - this.boxes.toSet()
        this.boxes.addAll(newBoxes)
        // Inserting at the old size puts the new rows above the progress row, which moves down to
        // the new boxes.size, as getItemViewType expects.
        notifyItemRangeInserted(itemInsertionStartingIndex, newBoxes.size)
    }

    fun addBox(box: BoxInfo2) {
        val itemInsertionStartingIndex = this.boxes.size
        // Unlike addBoxes, this appends without checking whether the box is already listed.
        this.boxes.add(box)
        notifyItemInserted(itemInsertionStartingIndex)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearBoxes() {
        this.boxes.clear()
        // Only the boxes are cleared; if inProgress is true, the progress row stays as the only
        // item.
        notifyDataSetChanged()
    }

    fun getBoxes(): Set<BoxInfo2> {
        // Returns a copy, so callers cannot change the adapter's list, and equal boxes collapse
        // into one entry.
        return boxes.toSet()
    }

    fun isInProgress(): Boolean = inProgress

    fun removeBox(box: BoxInfo2) {
        // indexOf finds the first equal box; a missing box leaves the list and the rows unchanged.
        val index = boxes.indexOf(box)
        if (index > -1) {
            boxes.remove(box)
            notifyItemRemoved(index)
        }
    }

    // The progress item is shown as an extra entry below the box items
    fun setInProgress(inProgress: Boolean) {
        // Without this guard, a repeated call would insert or remove a progress row that does not
        // exist, and RecyclerView's count would no longer match getItemCount.
        if (this.inProgress == inProgress) return

        this.inProgress = inProgress
        when {
            // With 3 boxes, the progress row is inserted at position 3.
            inProgress -> notifyItemInserted(boxes.size)
            !inProgress -> notifyItemRemoved(boxes.size)
        }
    }

    override fun getItemCount(): Int {
        return when {
            inProgress -> boxes.size + 1
            else -> boxes.size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Position boxes.size exists only while inProgress is true, because otherwise the
            // count is boxes.size.
            position == boxes.size -> LOADING_ITEM_VIEW_TYPE
            else -> BOX_ITEM_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Progress rows have no data, so they need no binding.
        when (getItemViewType(position)) {
            BOX_ITEM_VIEW_TYPE -> bindBox(holder, position)
        }
    }

    /**
     * Keeps the binding so that bindBox can set the view model and the click listener.
     */
    private class BoxViewHolder(val binding: BoxSearchItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
