/*
 * Follows one device, picked by ain, for an open/close details view and turns its values into
 * texts, colours and icons. The init block subscribes to the repository's device stream. Each
 * emitted device reaches handleDeviceUpdate, which sets the label, the presence flag and the open
 * flag. Through updateAlertState it also sets the alert flag and its timestamp. The get* methods
 * keep no state: the caller passes in the observed values and gets back a string, colour or
 * resource id.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import app.automation.SmartHomeDevice2
import android.content.Context
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import compat.ColorResolver
import de.zalriza.android.smarthome.commondata.models.units.StateUnit
import de.zalriza.android.smarthome.commonresources.RelativeDateFormat
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel
import connection.ConnectionStateDetector
import app.resourceids.ColorResources
import app.resourceids.DrawablesResources
import app.resourceids.SectionTitles
import app.repository.SmartHomeRepository

class OpenCloseViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    ain: String,
    boxId: Long,
) : BaseDetailsViewModel(boxId, connectionStateDetector) {

    /**
     * Observed from init with the base class's lifecycleOwner; every emission, null included, goes
     * to handleDeviceUpdate.
     */
    private val deviceLiveData = smartHomeRepository.observeDevice(ain)

    /**
     * Must stay above the init block: initializers and init run in source order, so moving it
     * below would hand observe a not-yet-set observer.
     */
    private val deviceObserver = Observer<SmartHomeDevice2?>(::handleDeviceUpdate)

    /**
     * Starts false and changes only when a read-only device update arrives.
     */
    private val _openStateLiveData = MutableLiveData(false)
    val openStateLiveData: LiveData<Boolean> = _openStateLiveData

    private val _errorLiveData = MutableLiveData<Boolean>()
    val errorLiveData: LiveData<Boolean> get() = _errorLiveData

    /**
     * null means unknown: no state unit yet, or a state other than 0 or 1.
     */
    private val _alertStateLiveData = MutableLiveData<Boolean?>(null)
    val alertStateLiveData: LiveData<Boolean?> get() = _alertStateLiveData

    /**
     * -1 marks "no timestamp"; getLastOpenedText treats -1 and null alike and then leaves the time
     * out.
     */
    private val _timestampLiveData = MutableLiveData(-1L)
    val timestampLiveData: LiveData<Long> get() = _timestampLiveData

    init {
        deviceLiveData.observe(lifecycleOwner, deviceObserver)
    }

    /**
     * Example: a unit with state 1 and lastUpdate 120 gives alert true and timestamp 120; state 5
     * still stores 120 but leaves alert null. A null unit puts both back to their initial values.
     */
    private fun updateAlertState(alertUnit: StateUnit?) {
        if (alertUnit == null) {
            _alertStateLiveData.value = null
            _timestampLiveData.value = -1
            return
        }

        _timestampLiveData.value = alertUnit.lastUpdate

        when (alertUnit.state) {
            0 -> _alertStateLiveData.value = false
            1 -> _alertStateLiveData.value = true
            else -> _alertStateLiveData.value = null
        }
    }


    private fun handleDeviceUpdate(device: SmartHomeDevice2?) {
        // A null device only sets not-present; label, open, alert and timestamp keep their last
        // values.
        if (device == null) {
            setNotPresent(true)
            return
        }

        statusTextSource.value = device.label

        // Only read-only devices count as present; any other device is flagged not present, with
        // its label already set.
        if (device.isReadOnly()) {

            setNotPresent(false)

            val stateUnit = device.getUnitsOfType(StateUnit::class.java)

            // Only the first StateUnit is used; an empty list passes null, which clears alert
            // state and timestamp.
            updateAlertState(stateUnit.firstOrNull())
            // Open state follows the device's connected flag; a null connected counts as false.
            _openStateLiveData.value = device.connected == true

        } else {

            setNotPresent(true)

        }
    }

    /**
     * Checks run in order, so error beats unknown and unknown beats low battery; with none set the
     * text is empty.
     */
    fun getStatusText(
        context: Context,
        openCloseUnknown: Boolean,
        showError: Boolean,
        isBatteryLow: Boolean
    ) = when {
        showError -> {
            context.getString(SectionTitles.statusError)
        }
        openCloseUnknown -> {
            context.getString(SectionTitles.statusOpenCloseUnknown)
        }
        isBatteryLow -> {
            context.getString(SectionTitles.statusBatteryLow)
        }
        else -> {
            ""
        }
    }

    /**
     * The warning colour appears only when battery is low and neither error nor unknown is set;
     * every other combination resolves to neutral.
     */
    fun getStatusColor(
        context: Context,
        openCloseUnknown: Boolean,
        showError: Boolean,
        isBatteryLow: Boolean
    ) = ColorResolver.getColor(
        context,
        when {
            showError || openCloseUnknown -> {
                ColorResources.neutral
            }
            isBatteryLow -> {
                ColorResources.warning
            }
            else -> {
                ColorResources.neutral
            }
        }
    )

    /**
     * Same priority as getStatusColor: the battery-low icon appears only when neither error nor
     * unknown is set.
     */
    fun getIconRes(
        openCloseUnknown: Boolean,
        showError: Boolean,
        isBatteryLow: Boolean
    ): Int {
        val iconRes = when {
            showError || openCloseUnknown -> {
                DrawablesResources.icStatus
            }
            isBatteryLow -> {
                DrawablesResources.icBatteryLow
            }
            else -> {
                DrawablesResources.icStatus
            }
        }

        return iconRes
    }

    /**
     * Not-present wins over the open value: isOpen true with showNotPresent true still gives the
     * unknown icon.
     */
    fun getOpenCloseIconRes(isOpen: Boolean?, showNotPresent: Boolean): Int {
        if (isOpen == null || showNotPresent) {
            return DrawablesResources.icOpenCloseUnknown
        } else if (isOpen) {
            return DrawablesResources.icOpen
        } else {
            return DrawablesResources.icClosed
        }
    }

    fun getLastOpenedText(context: Context, isOpen: Boolean?, timestamp: Long?): String {
        // An unknown open state gives the unknown text even when a timestamp exists.
        if (isOpen == null) {
            return context.getString(SectionTitles.openStateUnknown)
        }
        if (timestamp != null && timestamp != -1L) {
            // The stored value is multiplied by 1000 before formatting, so it is taken as seconds;
            // 120 becomes 120000.
            val dateSeconds = RelativeDateFormat.formatRelativeDateTime(
                context,
                timestamp * 1000,
                DateUtils.DAY_IN_MILLIS,
                DateUtils.DAY_IN_MILLIS,
                0
            )
            return if (isOpen) {
                context.getString(SectionTitles.openedAt, dateSeconds)
            } else {
                context.getString(SectionTitles.closedAt, dateSeconds)
            }
        } else {
            // Without a usable timestamp (null or -1), only the plain opened or closed text is
            // returned.
            if (isOpen) {
                return context.getString(SectionTitles.opened)
            } else {
                return context.getString(SectionTitles.closed)
            }
        }
    }
}
