package app.devices.holder

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.deviceregistration.databinding.DeviceItemBinding
import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceItemHolder

/**
 * Row of the device model selection list: binds one model's icon and name.
 */
class DeviceViewHolder(private val binding: DeviceItemBinding, private val lifecycleOwner: LifecycleOwner) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DeviceItemHolder) {
        binding.lifecycleOwner = lifecycleOwner
        binding.setItemModel(item)
        binding.executePendingBindings()
    }
}
