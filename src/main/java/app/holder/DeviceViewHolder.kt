package app.holder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.automation.SmartHomeDevice2
import app.devicelist.DeviceEventListener
import de.zalriza.android.smarthome.details.viewmodel.UnitDetailViewModel
import details.binding.StatusItemBinding

/** View holder for displaying information about a device (or better: the status of the device). */
internal class DeviceViewHolder(private val binding: StatusItemBinding, private val lifecycleOwner: LifecycleOwner) : BaseViewHolder(binding.getRoot()) {
    /**
     * Unlike the other holders, recycling refreshes the view model instead of clearing it, because
     * the view model comes from the caller and is not owned here.
     */
    override fun recycle() {
        val model: UnitDetailViewModel? = binding.getViewModel()
        if (model != null) {
            model.refreshState()
        }
    }

    /**
     * Bind the viewModel to the binding.
     * @param device The corresponding smartHomeDevice.
     * @param viewModel The unitDetailViewModel.
     * @param eventListener The listener.
     * @param isLastElement Is last element?
     * @param isLastItemOfItsType Is last item of its type?
     */
    fun bind(device: SmartHomeDevice2, viewModel: UnitDetailViewModel, eventListener: DeviceEventListener, isLastElement: Boolean, isLastItemOfItsType: Boolean) {
        // Highlighted is the reverse of the other holders. Only rows that are neither last overall
        // nor last of their type are highlighted, and dimmed is always its exact opposite.
        val isHighlighted = !(isLastElement || isLastItemOfItsType)
        val isDimmed = !isHighlighted
        // Refreshes the state of the view model that is being replaced before the new one is set.
        // On a fresh holder there is none, so this step is skipped.
        val model: UnitDetailViewModel? = binding.getViewModel()
        if (model != null) {
            model.refreshState()
        }
        binding.setLifecycleOwner(lifecycleOwner)
        binding.setHighlighted(isHighlighted)
        binding.setDimmed(isDimmed)
        binding.setViewModel(viewModel)
        // The listener captures this call's device. Each bind replaces it, so a reused row never
        // reports an earlier device.
        binding.getRoot().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                eventListener.onDeviceEvent(device)
            }
        })
    }
}
