/*
 * Binds one metadata item to a title row with no position flags: bind creates a
 * DeviceDetailsViewModel for the item and recycle clears the one the binding holds, if any.
 */
package app.holder

import androidx.lifecycle.LifecycleOwner
import app.devicelist.MetaDataItem
import de.zalriza.android.smarthome.details.viewmodel.DeviceDetailsViewModel
import details.binding.TitleBaseBinding
import connection.ConnectionStateDetector

/** View holder for displaying information about a header. */
internal class HeaderViewHolder(private val binding: TitleBaseBinding, private val connectionStateDetector: ConnectionStateDetector, private val boxId: Long, private val lifeCycleOwner: LifecycleOwner) : BaseViewHolder(binding.getRoot()) {
    override fun recycle() {
        // Null if bind never ran on this holder.
        val model: DeviceDetailsViewModel? = binding.getViewModel()
        if (model != null) {
            model.clear()
        }
    }

    /**
     * Bind the item to the binding.
     */
    fun bind(item: MetaDataItem, onClickListener: DeviceDetailsViewModel.OnDetailsClickListener) {
        // The owner lets LiveData used in the layout's expressions keep the title current.
        binding.setLifecycleOwner(lifeCycleOwner)
        binding.setViewModel(DeviceDetailsViewModel(item, onClickListener, connectionStateDetector, boxId))
    }

}
