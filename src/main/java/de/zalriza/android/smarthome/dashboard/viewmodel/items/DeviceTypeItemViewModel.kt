/*
 * Drives a dashboard item for one device, looked up by its ain. It observes the repository's
 * device LiveData from construction on and turns each update into a status text and a not-present
 * flag on the ItemViewModel base. The log message is written at most once per instance, on the
 * first non-null update.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import androidx.lifecycle.Observer
import app.automation.SmartHomeDevice2
import app.repository.SmartHomeRepository
import app.resourceids.SectionTitles
import de.zalriza.android.smarthome.dashboard.viewmodel.DashboardViewCallbacks
import connection.ConnectionStateDetector
import logging.LoggerFacade

class DeviceTypeItemViewModel(
    smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    ain: String,
    boxId: Long,
    eventListener: DashboardViewCallbacks
) : ItemViewModel(connectionStateDetector, boxId, eventListener) {

    private val deviceSource = smartHomeRepository.observeDevice(ain)
    /**
     * Set on the first non-null update, so the log call below runs only once per instance.
     */
    private var deviceMatchWarned = false
    private val deviceObserver = Observer(this::handleDeviceUpdate)

    init {
        deviceSource.observe(lifecycleOwner, deviceObserver)
    }

    override fun getTitle(context: Context): String {
        return context.getString(SectionTitles.deviceTypeTitle)
    }

    private fun handleDeviceUpdate(device: SmartHomeDevice2?) {
        // A missing device only marks the item not present; the status text keeps its last value.
        if (device == null) {
            setNotPresent(true)
            return
        }

        if (!deviceMatchWarned) {
            deviceMatchWarned = true

            LoggerFacade.logMessage(
                "Device couldn't be matched to a DeviceType: (" + device.vendor + " - " + device.productCode + ", firmware: " + device.productName
            )
        }

        statusTextSource.postValue(device.label)

        // A device whose isReadOnly() is false is shown as not present, even though its label was
        // already posted above.
        if (!device.isReadOnly()) {
            setNotPresent(true)
            return
        }

        setNotPresent(false)
    }
}
