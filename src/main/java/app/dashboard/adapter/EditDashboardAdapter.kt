/*
 * Lists header labels and checkable dashboard items for the edit screen, and flips an item's
 * hidden flag when its checkbox row is clicked. getItemViewType maps text holders to 0, named
 * plain models to 2 and other dashboard models to 1. onCreateViewHolder builds a label holder for
 * 0 and a checkbox holder for 1 or 2. The changed DashboardItem is modified in place and then
 * reported to the ItemToggleListener.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.DashboardItemModel
import app.dashboard.ModelHolder
import app.dashboard.adapter2.CheckBoxViewHolder
import app.dashboard.adapter2.LifecycleBindingViewHolder
import app.resourceids.LayoutIds
import dashboard.binding.CheckItemBindingBase
import dashboard.binding.ItemBindingBase
import de.zalriza.android.smarthome.dashboard.viewmodel.items.LabelItemViewModel
import de.zalriza.android.smarthome.dashboard.viewmodel.items.StatusItemViewModel

/**
 * Renders the header and smart home items of the dashboard edit mode.
 */
class EditDashboardAdapter constructor(
    private val lifecycleOwner: LifecycleOwner,
    private val eventListener: ItemToggleListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until setItems runs. getItemCount then reports 0, while the other methods use !!
     * on it.
     */
    private var items: List<ModelHolder<*>>? = null

    override fun onCreateViewHolder(parent: ViewGroup, itemId: Int): RecyclerView.ViewHolder {
        // Types 1 and 2 get the same layout and holder class here; anything other than 0, 1 or 2
        // throws.
        return when (itemId) {
            0 -> {
                val binding = DataBindingUtil.inflate<ItemBindingBase>(LayoutInflater.from(parent.context), LayoutIds.itemLayout, parent, false)
                LifecycleBindingViewHolder(binding, lifecycleOwner)
            }
            1, 2 -> {
                val binding = DataBindingUtil.inflate<CheckItemBindingBase>(
                    LayoutInflater.from(parent.context),
                    LayoutIds.checkItemLayout,
                    parent,
                    false
                )
                CheckBoxViewHolder(binding, lifecycleOwner)
            }
            else -> throw IllegalArgumentException("Item $itemId not supported")
        }
    }

    fun setItems(data: List<ModelHolder<*>>?) {
        this.items = data
        // Notifies insertion of the whole new list from position 0; a null list counts as zero
        // rows.
        notifyItemRangeInserted(0, data?.size ?: 0)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val item = items!![position]
        return when (item) {
            is ModelHolder.TextResIdHolder -> 0
            is ModelHolder.DashboardModelHolder -> if (item.model is DashboardItemModel.NamedPlainItem) {
                2
            } else {
                1
            }
            else -> throw IllegalArgumentException("Item not supported")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LifecycleBindingViewHolder) {
            holder.bind(LabelItemViewModel(items!![position] as ModelHolder.TextResIdHolder))
        } else if (holder is CheckBoxViewHolder) {
            holder.bind(StatusItemViewModel(items!![position] as ModelHolder.DashboardModelHolder))
            // The holder calls onItemClicked with a row position. Only checkbox rows get this
            // listener, so header rows never reach it.
            holder.setClickListener(::onItemClicked)
        }
    }

    private fun onItemClicked(itemPosition: Int) {
        // The hidden flag is flipped on the shared dashboard item itself, then the row is redrawn
        // and the listener is told.
        val item = (items!![itemPosition].model as DashboardItemModel).dashboardItem
        item.isHidden = !item.isHidden
        notifyItemChanged(itemPosition)
        eventListener.onItemToggled(item)
    }
}
