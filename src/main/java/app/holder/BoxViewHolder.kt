/*
 * Binds one metadata item to a box row and sets two opposite flags from where the row sits in the
 * list; each bind creates a fresh DeviceDetailsViewModel, and recycle clears the one currently
 * held by the binding.
 */
package app.holder

import androidx.lifecycle.LifecycleOwner
import app.devicelist.MetaDataItem
import details.binding.ActionBaseBinding
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel
import connection.ConnectionStateDetector

/** View holder for displaying information about a box. */
internal class BoxViewHolder(private val binding: ActionBaseBinding, private val connectionStateDetector: ConnectionStateDetector, private val boxId: Long, private val lifeCycleOwner: LifecycleOwner) : BaseViewHolder(binding.getRoot()) {
    override fun recycle() {
        // Null when the holder has never been bound.
        val model: DeviceDetailsViewModel? = binding.getViewModel()
        if (model != null) {
            model.clear()
        }
    }

    /**
     * Bind the item to the binding.
     */
    fun bind(item: MetaDataItem, onClickListener: DeviceDetailsViewModel.OnDetailsClickListener, isLastElement: Boolean, isNextAHeader: Boolean) {
        // Example: a middle row (not last, next not a header) gets isDimmed true and isHighlighted
        // false; the last row or a row before a header gets the reverse.
        val isDimmed = !(isLastElement || isNextAHeader)
        val isHighlighted = !isDimmed
        binding.setLifecycleOwner(lifeCycleOwner)
        binding.setViewModel(DeviceDetailsViewModel(item, onClickListener, connectionStateDetector, boxId))
        binding.setFlagOverride(isDimmed)
        binding.setFlagValue(isHighlighted)
    }

}
