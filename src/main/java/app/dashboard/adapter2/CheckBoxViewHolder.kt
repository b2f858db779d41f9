/*
 * Holds one checkbox row of the dashboard list. bind() pushes a status item into the data-binding
 * layout, and setClickListener() wires both the checkbox and the whole row to one callback. The
 * callback gets the adapter position rather than the item, so the caller looks the item up itself.
 */
package app.dashboard.adapter2

import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.resourceids.ViewIds
import dashboard.binding.CheckItemBindingBase
import de.zalriza.android.smarthome.dashboard.viewmodel.items.StatusItemViewModel

internal class CheckBoxViewHolder(
    private val binding: CheckItemBindingBase,
    private val lifeCycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Lifecycle owner is set first so LiveData bindings observe from the start; executePendingBindings() applies them
     * immediately.
     */
    fun bind(item: StatusItemViewModel) {
        binding.setLifecycleOwner(lifeCycleOwner)
        binding.setItem(item)
        binding.executePendingBindings()
    }

    /**
     * The position is read at click time, not at setup, so it stays correct after rows move. It is
     * RecyclerView.NO_POSITION if the holder has been detached in the meantime.
     */
    fun setClickListener(clickListener: Function1<in Int, Unit>) {
        itemView.findViewById<CheckBox>(ViewIds.checkbox).apply {
            setOnClickListener { onCheckBoxClick(clickListener, this@CheckBoxViewHolder, it) }
        }
        itemView.apply {
            setOnClickListener { onItemClick(clickListener, this@CheckBoxViewHolder, it) }
        }
    }

    private fun onItemClick(
        clickListener: Function1<in Int, Unit>,
        holder: CheckBoxViewHolder,
        @Suppress("UNUSED_PARAMETER")
        view: View
    ) {
        clickListener.invoke(holder.bindingAdapterPosition)
    }

    private fun onCheckBoxClick(
        clickListener: Function1<in Int, Unit>,
        holder: CheckBoxViewHolder,
        @Suppress("UNUSED_PARAMETER")
        view: View
    ) {
        clickListener.invoke(holder.bindingAdapterPosition)
    }
}
