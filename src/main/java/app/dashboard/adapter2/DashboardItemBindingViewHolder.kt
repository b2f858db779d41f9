/*
 * Binds a dashboard item view model into a data-binding layout and reports taps on one chosen
 * child view as the holder's adapter position.
 */
package app.dashboard.adapter2

import android.view.View
import androidx.annotation.IdRes
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel

internal class DashboardItemBindingViewHolder(
    private val binding: ViewDataBinding,
    private val lifecycleOwner: LifecycleOwner,
    @IdRes private val clickableViewRes: Int
) : ClickableViewHolder(binding.root) {

    override fun bind(item: BaseDetailsViewModel) {
        with(binding) {
            // Bound LiveData expressions in the layout only update once a lifecycle owner is set.
            lifecycleOwner = this@DashboardItemBindingViewHolder.lifecycleOwner
            setVariable(app.resourceids.ScalarConstants.MAX_VALUE, item)

            // Applies the new values at once, so a recycled row does not briefly show the previous
            // item.
            executePendingBindings()
        }
    }

    override fun setClickListener(clickListener: (Int) -> Unit) {
        itemView.findViewById<View>(clickableViewRes).setOnClickListener {
            clickListener(adapterPosition)
        }
    }
}
