package app.dashboard.adapter2

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.resourceids.ScalarConstants
import de.zalriza.android.smarthome.dashboard.viewmodel.items.ActionButtonsItem

internal class BindingViewHolder(
    private val binding: ViewDataBinding,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The lifecycle owner is set before the variable so LiveData in the layout is observed; executePendingBindings()
     * then applies the binding at once.
     */
    fun bind(item: ActionButtonsItem) {
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setVariable(ScalarConstants.MAX_VALUE, item)
        binding.executePendingBindings()
    }
}
