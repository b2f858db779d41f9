package app.dashboard.adapter2

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import dashboard.binding.ItemBindingBase
import de.zalriza.android.smarthome.dashboard.viewmodel.items.LabelItemViewModel

/**
 * Binds a label item; executePendingBindings() makes the new values visible before the holder is drawn.
 */
internal class LifecycleBindingViewHolder(
    private val binding: ItemBindingBase,
    private val lifeCycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: LabelItemViewModel) {
        binding.setItem(item)
        binding.setLifecycleOwner(lifeCycleOwner)
        binding.executePendingBindings()
    }
}
