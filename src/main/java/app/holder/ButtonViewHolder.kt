/*
 * Binds one metadata item to a toggle row, setting two complementary flags from the row's position
 * before attaching a new DeviceDetailsViewModel; recycle clears the model the binding holds.
 */
package app.holder

import androidx.lifecycle.LifecycleOwner
import app.devicelist.MetaDataItem
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel
import details.binding.ToggleBaseBinding
import connection.ConnectionStateDetector

/** View holder for displaying information about a button. */
internal class ButtonViewHolder(private val binding: ToggleBaseBinding, private val connectionStateDetector: ConnectionStateDetector, private val boxId: Long, private val lifeCycleOwner: LifecycleOwner) : BaseViewHolder(binding.getRoot()) {
    override fun recycle() {
        // Null until the first bind.
        val model: DeviceDetailsViewModel? = binding.getViewModel()
        if (model != null) {
            model.clear()
        }
    }

    /**
     * Bind the item to the binding.
     */
    fun bind(item: MetaDataItem, onClickListener: DeviceDetailsViewModel.OnDetailsClickListener, isLastElement: Boolean, isNextItemAHeader: Boolean) {
        // Example: the final row, or a row followed by a header, gets first flag true and second
        // false; any other row gets first false and second true. Given the same inputs, this first
        // flag is the inverse of the override flag BoxViewHolder sets.
        val isFirstFlag = (isLastElement || isNextItemAHeader)
        val isSecondFlag = !isFirstFlag
        binding.setFirstFlag(isFirstFlag)
        binding.setSecondFlag(isSecondFlag)
        binding.setLifecycleOwner(lifeCycleOwner)
        binding.setViewModel(DeviceDetailsViewModel(item, onClickListener, connectionStateDetector, boxId))
    }
}
