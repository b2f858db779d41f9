/*
 * Shows a fixed catalogue of device models as a RecyclerView list and reports the tapped model
 * through the onDeviceSelected callback. The list is built once when the adapter is constructed,
 * so a later feature flag change neither adds nor removes the FD303 entry. Each row is inflated
 * with data binding and bound to a DeviceItemHolder that wraps its model. Each row also gets a
 * click listener that looks the model up by position.
 */
package app.devices.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.deviceregistration.databinding.DeviceItemBinding
import app.devicemodel.DeviceModel
import app.devicemodel.FD100Model
import app.devicemodel.FD200Model
import app.devicemodel.FD201Model
import app.devicemodel.FD210Model
import app.devicemodel.FD301Model
import app.devicemodel.FD302Model
import app.devicemodel.FD303Model
import app.devicemodel.FD350Model
import app.devicemodel.FD400Model
import app.devicemodel.FD440Model
import app.devicemodel.FD500Model
import app.devicemodel.FSE250Model
import app.devices.holder.DeviceViewHolder
import feature.FeatureFlag
import app.ui2.LayoutIds
import de.zalriza.android.smarthome.deviceregistration.viewmodels.DeviceItemHolder

class DeviceListAdapter(private val lifecycleOwner: LifecycleOwner,
                        private val onDeviceSelected: (DeviceModel) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Insertion order is display order. The FD303 entry appears only if its feature flag was
     * available at construction, and when present it shifts every later position by one.
     */
    private val devices: List<DeviceModel> = buildList {
        add(FD500Model())
        add(FD440Model())
        add(FD400Model())
        add(FD350Model())
        if (FeatureFlag.FST303_INSTALLATION.isAvailable()) add(FD303Model())
        add(FD302Model())
        add(FD301Model())
        add(FSE250Model())
        add(FD210Model())
        add(FD201Model())
        add(FD200Model())
        add(FD100Model())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: DeviceItemBinding =
            DataBindingUtil.inflate(layoutInflater, LayoutIds.deviceItem, parent, false)
        return DeviceViewHolder(binding, lifecycleOwner)
    }

    override fun getItemCount() = devices.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only DeviceViewHolder rows are bound; onCreateViewHolder creates nothing else, so this
        // check always passes for holders from this adapter.
        if (holder is DeviceViewHolder) {
            // The listener captures the bind-time position, which stays valid because the devices
            // list never changes after construction.
            holder.itemView.setOnClickListener { onItemClick(position, it) }
            holder.bind(DeviceItemHolder(devices[position]))
        }
    }

    private fun onItemClick(position: Int, view: View) {
        onDeviceSelected(devices[position])
    }
}
