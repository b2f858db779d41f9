package app.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import de.zalriza.android.smarthome.details.BR
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel

/** Implementation of the view holder's interface. The source of this view holder is the viewModel instance. */
internal class BindingViewHolder(private val binding: ViewDataBinding, private val lifecycleOwner: LifecycleOwner) : RecyclerView.ViewHolder(binding.getRoot()) {
    /**
     * Bind the item to the binding.
     */
    fun bind(item: BaseDetailsViewModel) {
        // The lifecycle owner is set before the variable so LiveData in the item is observed at
        // once. executePendingBindings applies the values right away, so a recycled row never
        // shows the previous item for a frame.
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setVariable(BR.viewModel, item)
        binding.executePendingBindings()
    }
}
