/*
 * Backs a button tile on the dashboard by observing one device from the repository and posting its
 * label as status text on each update. A device that is missing or not read-only marks the tile
 * not present; otherwise its LongValueUnit units are looked up by id once and relayed into
 * buttonUnits. Views read those units via getButtonUnits and turn them into text with
 * getLastPressedText. Every observer is registered on lifecycleOwner from BaseDetailsViewModel,
 * and the device observer is attached only in init, after the fields it writes exist.
 */
package de.zalriza.android.smarthome.dashboard.viewmodel.items

import android.content.Context
import android.text.format.DateUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import connection.ConnectionStateDetector
import app.automation.SmartHomeDevice2
import de.zalriza.android.smarthome.commondata.models.units.LongValueUnit
import de.zalriza.android.smarthome.commonresources.RelativeDateFormat
import de.zalriza.android.smarthome.details.viewmodel.BaseDetailsViewModel
import app.repository.SmartHomeRepository
import app.resourceids.SectionTitles

class ButtonItemViewModel(
    private val smartHomeRepository: SmartHomeRepository,
    connectionStateDetector: ConnectionStateDetector,
    ain: String,
    boxId: Long,
) : BaseDetailsViewModel(boxId, connectionStateDetector) {

    private val deviceLiveData: LiveData<SmartHomeDevice2> =
        smartHomeRepository.observeDevice(ain)
    /**
     * A null device marks the tile not present and returns early, so the last status text, unit
     * list and battery flag stay as they were.
     */
    private val deviceObserver = Observer<SmartHomeDevice2?> { device ->
        if (device == null) {
            setNotPresent(true)
            return@Observer
        }
        statusTextSource.postValue(device.label)
        // Only read-only devices are shown as buttons here; any other device under this ain is
        // marked not present and its units are not observed.
        if (device.isReadOnly()) {
            setNotPresent(false)
            observeButtonUnits(device.getUnitsOfType(LongValueUnit::class.java))
            batteryLow.postValue(device.connected == true)
        } else {
            setNotPresent(true)
        }
    }

    private var buttonUnitsDb: LiveData<List<LongValueUnit>>? = null

    private val buttonUnits = MutableLiveData<List<LongValueUnit>>()
    fun getButtonUnits(): LiveData<List<LongValueUnit>> = buttonUnits

    /**
     * postValue hands the list to the main thread, so observers of getButtonUnits receive it on a
     * later main-loop pass rather than inside this callback.
     */
    private val buttonUnitsObserver = Observer<List<LongValueUnit>> { buttonUnits ->
        this@ButtonItemViewModel.buttonUnits.postValue(buttonUnits)
    }

    private fun observeButtonUnits(units: List<LongValueUnit>) {
        // The unit ids come from the first read-only device update only; later updates with a
        // different unit set keep observing the original query.
        if (buttonUnitsDb == null) {
            val unitIds = units.map { unit -> unit.id }
            buttonUnitsDb = smartHomeRepository.getUnitsByIds(LongValueUnit::class.java, unitIds)
                .also { liveData -> liveData.observe(lifecycleOwner, buttonUnitsObserver) }
        }
    }

    /**
     * Shows the latest press among the units; units with a null lastPressedAt are skipped, and a null
     * or empty list gives "--".
     */
    fun getLastPressedText(context: Context, buttonUnits: List<LongValueUnit>?): String {
        val lastPressedTimestampInSeconds = buttonUnits?.asSequence()
            ?.filter { it.lastPressedAt != null }
            ?.maxOfOrNull { it.lastPressedAt!! }
        val timestamp = when {
            // lastPressedAt holds seconds, so it is multiplied by 1000 to get milliseconds; for
            // example, 1700000000 becomes 1700000000000.
            lastPressedTimestampInSeconds != null -> RelativeDateFormat.formatRelativeDateTime(
                context,
                lastPressedTimestampInSeconds * 1000,
                DateUtils.DAY_IN_MILLIS,
                DateUtils.DAY_IN_MILLIS,
                0
            )

            else -> "--"
        }
        // The formatted relative time, or "--" when there is none, is inserted into the
        // buttonLastPressed string resource.
        return context.getString(SectionTitles.buttonLastPressed, timestamp)
    }

    /**
     * Starts at false, so a view bound before the first device update shows the battery as OK.
     */
    private val batteryLow = MutableLiveData(false)
    val batteryLowLiveData: LiveData<Boolean> = batteryLow

    /**
     * The device observer is attached only here, after every property it touches has been
     * initialized. If the LiveData already holds a device and the lifecycle is active, observe
     * delivers that device at once, so moving this block above batteryLow would run the callback
     * against an uninitialized field.
     */
    init {
        deviceLiveData.observe(lifecycleOwner, deviceObserver)
    }
}
